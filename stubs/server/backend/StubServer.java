/*
 * Stand-in for the app's backend servers (not part of the app). The app reaches it through the JVM's proxy
 * settings: plain requests arrive in proxy form ("GET http://host//path?x=1 HTTP/1.1"), https arrives as
 * "CONNECT host:443", answered "200 Connection established" and then served over TLS with a certificate for
 * that host (Certs). Requests are routed by path, the host ignored and '//' collapsed; the request line is
 * parsed leniently because the app sends unencoded spaces, Chinese text and brackets.
 *
 * It reads HTTP/1.1 on raw sockets rather than through com.sun.net.httpserver: that server rejects such
 * request lines and cannot answer CONNECT, so it would need this same front parsing every request anyway.
 *
 * Start alone: java backend.StubServer [port]; it prints the properties that point an app at it.
 */
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLSocket;

import com.google.gson.JsonElement;

public class StubServer {
	/** The data; reset() starts it again from the seed. */
	public volatile Store store;
	public final int port;
	/** "METHOD path" of every request served, in order. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
	private final Certs certs;
	private final ServerSocket serverSocket;
	private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		}
	});

	public StubServer(int port) throws Exception {
		store = Store.seeded();
		certs = new Certs();
		AccountHandlers.register(routes);
		CartHandlers.register(routes);
		FavoriteHandlers.register(routes);
		ProductHandlers.register(routes);
		ShopHandlers.register(routes);
		OrderHandlers.register(routes);
		AddressHandlers.register(routes);
		InquiryHandlers.register(routes);
		LogisticsHandlers.register(routes);
		RegisterHandlers.register(routes);
		HomeHandlers.register(routes);
		OpenShopHandlers.register(routes);
		MemberAppHandlers.register(routes);
		CatalogHandlers.register(routes);
		DealHandlers.register(routes);
		MarketHandlers.register(routes);
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.port = serverSocket.getLocalPort();
		pool.execute(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		});
	}

	/** The JVM properties that send the app's requests here. */
	public Map<String, String> properties() {
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("http.proxyHost", "127.0.0.1");
		p.put("http.proxyPort", String.valueOf(port));
		p.put("https.proxyHost", "127.0.0.1");
		p.put("https.proxyPort", String.valueOf(port));
		p.put("javax.net.ssl.trustStore", certs.trustStore.getPath());
		p.put("javax.net.ssl.trustStorePassword", Certs.PASSWORD);
		p.put("javax.net.ssl.trustStoreType", "PKCS12");
		return p;
	}

	/** Sets properties() on this JVM. */
	public void apply() {
		for (Map.Entry<String, String> e : properties().entrySet()) {
			System.setProperty(e.getKey(), e.getValue());
		}
	}

	/** Drops every change and session: the store again holds just the seed. */
	public void reset() throws Exception {
		store = Store.seeded();
		log.clear();
	}

	public void stop() throws IOException {
		serverSocket.close();
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Backend stand-in listening on 127.0.0.1:" + server.port);
		StringBuilder flags = new StringBuilder();
		for (Map.Entry<String, String> e : server.properties().entrySet()) {
			flags.append(" -D").append(e.getKey()).append('=').append(e.getValue());
		}
		System.out.println("JVM properties for the app:" + flags);
		Thread.currentThread().join();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				pool.execute(new Runnable() {
					@Override
					public void run() {
						try {
							socket.setSoTimeout(120000);
							serve(socket, new BufferedInputStream(socket.getInputStream()), socket.getOutputStream(), false);
						} catch (java.net.SocketException e) {
							// the client went away
						} catch (Exception e) {
							System.err.println("[backend stand-in] connection failed: " + e);
							e.printStackTrace();
						} finally {
							try {
								socket.close();
							} catch (IOException ignored) {
							}
						}
					}
				});
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket, InputStream in, OutputStream out, boolean secure) throws Exception {
		while (true) {
			String line = readLine(in);
			if (line == null) {
				return;
			}
			if (line.trim().length() == 0) {
				continue;
			}
			Request request = new Request();
			request.secure = secure;
			line = line.trim();
			int first = line.indexOf(' ');
			int last = line.lastIndexOf(' ');
			String version = "HTTP/1.0";
			if (first < 0) {
				request.method = line;
				request.target = "/";
			} else {
				request.method = line.substring(0, first);
				if (last > first && line.substring(last + 1).startsWith("HTTP/")) {
					version = line.substring(last + 1);
					request.target = line.substring(first + 1, last).trim();
				} else {
					request.target = line.substring(first + 1).trim();
				}
			}
			String header;
			while ((header = readLine(in)) != null && header.length() > 0) {
				int colon = header.indexOf(':');
				if (colon > 0) {
					request.headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
				}
			}
			if ("CONNECT".equalsIgnoreCase(request.method)) {
				String host = request.target;
				int colon = host.lastIndexOf(':');
				if (colon > 0) {
					// Only the host name is kept. The port named by CONNECT is dropped and no
					// connection to that host is opened: every CONNECT gets 200. A real proxy
					// instead tunnels the bytes to the named host and port.
					host = host.substring(0, colon);
				}
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
				out.flush();
				// the client waits for the answer above before its handshake, so nothing is buffered yet
				SSLSocket tls = (SSLSocket) certs.forHost(host).getSocketFactory().createSocket(socket, host, socket.getPort(), true);
				tls.setUseClientMode(false);
				tls.startHandshake();
				serve(tls, new BufferedInputStream(tls.getInputStream()), tls.getOutputStream(), true);
				return;
			}
			request.body = readBody(in, request);
			parseTarget(request);
			readParams(request);
			Api.Reply reply = answer(request);
			// A request line with no version counts as HTTP/1.0 and its connection is closed after
			// the answer, even when the client sends Connection: keep-alive, which an HTTP/1.0
			// server may honour.
			boolean close = "close".equalsIgnoreCase(request.header("Connection")) || "HTTP/1.0".equals(version);
			StringBuilder head = new StringBuilder();
			// Every status other than 200 gets the reason phrase Error, where HTTP gives each code
			// its own phrase, such as 404 Not Found or 500 Internal Server Error.
			head.append("HTTP/1.1 ").append(reply.status).append(reply.status == 200 ? " OK" : " Error").append("\r\n");
			head.append("Content-Type: ").append(reply.contentType).append("\r\n");
			head.append("Content-Length: ").append(reply.body.length).append("\r\n");
			head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
			out.write(head.toString().getBytes("ISO-8859-1"));
			if (!"HEAD".equalsIgnoreCase(request.method)) {
				out.write(reply.body);
			}
			out.flush();
			if (close) {
				return;
			}
		}
	}

	private Api.Reply answer(Request request) throws Exception {
		log.add(request.method + " " + request.path);
		Store store = this.store;
		Handler handler = routes.get(request.path);
		if (handler == null) {
			Request.Upload file = store.uploads.get(request.path);
			if (file != null) {
				return new Api.Reply(200, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
			}
			if (!request.path.matches(".*\\.(jpg|jpeg|png|gif|html|htm|php|jsp)$")) {
				System.err.println("[backend stand-in] no handler for " + request.method + " " + request.host + " " + request.path);
			}
			return Api.notFound(request.path);
		}
		Object result;
		try {
			synchronized (store) {
				result = handler.handle(request, store);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new Api.Reply(500, "application/json;charset=UTF-8", Api.fail(String.valueOf(e)).toString().getBytes("UTF-8"));
		}
		if (result instanceof Api.Reply) {
			return (Api.Reply) result;
		}
		String text = result instanceof JsonElement ? result.toString() : String.valueOf(result);
		return new Api.Reply(200, "application/json;charset=UTF-8", text.getBytes("UTF-8"));
	}

	/** Splits the target ("http://host//a/b?q" or "/a/b?q") into host, path ('//' collapsed) and query. */
	private static void parseTarget(Request request) {
		String target = request.target;
		int scheme = target.indexOf("://");
		if (scheme > 0 && target.substring(0, scheme).matches("[A-Za-z]+")) {
			String rest = target.substring(scheme + 3);
			int end = rest.length();
			for (char c : new char[] { '/', '?' }) {
				int at = rest.indexOf(c);
				if (at >= 0 && at < end) {
					end = at;
				}
			}
			request.host = rest.substring(0, end);
			target = rest.substring(end);
		} else {
			request.host = request.header("Host");
		}
		int question = target.indexOf('?');
		String path = question < 0 ? target : target.substring(0, question);
		String query = question < 0 ? null : target.substring(question + 1);
		path = Request.decode(path.replace("+", "%2B")).replaceAll("/+", "/");
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		if (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		request.path = path;
		request.addForm(query);
	}

	private static void readParams(Request request) throws IOException {
		String type = request.header("Content-Type");
		if (request.body.length == 0) {
			return;
		}
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			readMultipart(request, type);
		} else if (type == null || type.toLowerCase().contains("x-www-form-urlencoded")) {
			request.addForm(new String(request.body, "UTF-8"));
		}
	}

	private static void readMultipart(Request request, String type) throws IOException {
		int at = type.indexOf("boundary=");
		if (at < 0) {
			return;
		}
		String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
		byte[] body = request.body;
		byte[] mark = ("--" + boundary).getBytes("ISO-8859-1");
		int pos = indexOf(body, mark, 0);
		while (pos >= 0) {
			int start = pos + mark.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				return;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
			int next = indexOf(body, mark, start);
			if (headEnd < 0 || next < 0) {
				return;
			}
			String head = new String(body, start, headEnd - start, "UTF-8");
			int dataEnd = next - 2;
			byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			String name = attribute(head, "name");
			String fileName = attribute(head, "filename");
			if (name != null) {
				if (fileName != null) {
					Request.Upload upload = new Request.Upload();
					upload.field = name;
					upload.fileName = fileName;
					upload.bytes = data;
					for (String h : head.split("\r\n")) {
						if (h.toLowerCase().startsWith("content-type:")) {
							upload.contentType = h.substring(13).trim();
						}
					}
					request.files.put(name, upload);
				} else if (!request.params.containsKey(name)) {
					request.params.put(name, new String(data, "UTF-8"));
				}
			}
			pos = next;
		}
	}

	private static String attribute(String head, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readBody(InputStream in, Request request) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String encoding = request.header("Transfer-Encoding");
		if (encoding != null && encoding.toLowerCase().contains("chunked")) {
			while (true) {
				String size = readLine(in);
				if (size == null) {
					break;
				}
				int semi = size.indexOf(';');
				// A chunk size that is not hex throws NumberFormatException. That ends the
				// connection with no answer, where HTTP expects a 400 Bad Request.
				int n = Integer.parseInt((semi < 0 ? size : size.substring(0, semi)).trim(), 16);
				if (n == 0) {
					String trailer;
					// Trailer fields after the last chunk are read and thrown away rather than
					// added to the request's headers.
					while ((trailer = readLine(in)) != null && trailer.length() > 0) {
						// trailers are dropped
					}
					break;
				}
				copy(in, body, n);
				readLine(in);
			}
		} else {
			String length = request.header("Content-Length");
			if (length != null) {
				// A Content-Length that is not a single decimal number also throws and closes the
				// connection without an answer, where HTTP says to answer 400.
				copy(in, body, Integer.parseInt(length.trim()));
			}
		}
		return body.toByteArray();
	}

	private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
		byte[] buffer = new byte[8192];
		while (n > 0) {
			int got = in.read(buffer, 0, Math.min(buffer.length, n));
			if (got < 0) {
				throw new IOException("body cut short");
			}
			out.write(buffer, 0, got);
			n -= got;
		}
	}

	/** One line without its CR LF; UTF-8 when it is valid UTF-8, else ISO-8859-1; null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) >= 0 && b != '\n') {
			line.write(b);
		}
		if (b < 0 && line.size() == 0) {
			return null;
		}
		byte[] bytes = line.toByteArray();
		int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
		try {
			return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(bytes, 0, length)).toString();
		} catch (CharacterCodingException e) {
			return new String(bytes, 0, length, "ISO-8859-1");
		}
	}
}
