/*
 * One request to the backend stand-in: method, host, path (host ignored for routing, '//' collapsed), and
 * the parameters of the query string, an urlencoded form body and a multipart body read into one map.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
	/** A file of a multipart upload, kept in memory. */
	public static class Upload {
		public String field;
		public String fileName;
		public String contentType;
		public byte[] bytes;
	}

	public String method;
	public String host;
	public String path;
	public String target;
	public boolean secure;
	public final Map<String, String> headers = new LinkedHashMap<String, String>();
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
	public byte[] body = new byte[0];

	/** A parameter, or null when absent or empty. */
	public String p(String name) {
		String value = params.get(name);
		return value == null || value.length() == 0 ? null : value;
	}

	public String p(String name, String fallback) {
		String value = p(name);
		return value == null ? fallback : value;
	}

	public int i(String name, int fallback) {
		String value = p(name);
		if (value == null) {
			return fallback;
		}
		try {
			return (int) Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public double d(String name, double fallback) {
		try {
			return Double.parseDouble(p(name, "").trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public String header(String name) {
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(name)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/** Reads "a=1&b=2" into the parameters; the first value of a name wins, empty pieces are skipped. */
	void addForm(String text) {
		if (text == null) {
			return;
		}
		for (String piece : text.split("&")) {
			if (piece.length() == 0) {
				continue;
			}
			int eq = piece.indexOf('=');
			String name = decode(eq < 0 ? piece : piece.substring(0, eq));
			String value = eq < 0 ? "" : decode(piece.substring(eq + 1));
			if (!params.containsKey(name) || params.get(name).length() == 0) {
				params.put(name, value);
			}
		}
	}

	/** Lenient percent-decoding: '+' is a space, bad escapes stay as they are, bytes are read as UTF-8. */
	static String decode(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] bytes;
		try {
			bytes = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		for (int k = 0; k < bytes.length; k++) {
			byte b = bytes[k];
			if (b == '+') {
				out.write(' ');
			} else if (b == '%' && k + 2 < bytes.length && hex(bytes[k + 1]) >= 0 && hex(bytes[k + 2]) >= 0) {
				out.write(hex(bytes[k + 1]) * 16 + hex(bytes[k + 2]));
				k += 2;
			} else {
				out.write(b);
			}
		}
		try {
			return out.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int hex(byte b) {
		return Character.digit((char) b, 16);
	}
}
