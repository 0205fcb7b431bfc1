/*
 * Before each test, starts a JDK HttpServer on a free loopback port and stops it after. /echo
 * returns the method, raw query and body inside a status "true" envelope; /text returns a status
 * "200" envelope with text data; /broken returns a 502 HTML page. The tests check how
 * HttpClientUtil's doGet, dopost and httpGet turn these answers, and a refused connection, into
 * ResponBean values or strings without throwing.
 */
package com.velnotec.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Against a small local server that echoes what it received inside the envelope. */
public class HttpClientUtilTest {
	private HttpServer server;
	private String base;

	@Before
	public void start() throws IOException {
		// Port 0 lets the system pick a free port; base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				// The raw query keeps the encoding the client used, so assertions see it exactly.
				// A request without a query shows "null" there.
				String got = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + read(ex.getRequestBody());
				answer(ex, 200, "{\"status\":\"true\",\"msg\":\"ok\",\"data\":{\"got\":\"" + got + "\"}}");
			}
		});
		server.createContext("/text", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, 200, "{\"status\":\"200\",\"msg\":null,\"data\":\"c7\"}");
			}
		});
		server.createContext("/broken", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, 502, "<html>Bad Gateway</html>");
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void envelopeIsReadWithDataAsRawText() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("keyWord", "灯 泡");
		params.put("page", 2);
		// A null value is expected to be left out of the query entirely.
		params.put("filter", null);
		ResponBean get = HttpClientUtil.doGet(base + "/echo", params);
		assertTrue(get.isTrue());
		assertEquals("ok", get.getMsg());
		assertTrue(get.getData(), get.getData().startsWith("{\"got\":\"GET "));
		// Form encoding: UTF-8 bytes as percent escapes and the space as "+"; the number 2 is sent
		// as its text.
		assertTrue(get.getData(), get.getData().contains("keyWord=%E7%81%AF+%E6%B3%A1") && get.getData().contains("page=2"));
		assertFalse(get.getData(), get.getData().contains("filter"));

		Map<String, Object> form = new HashMap<String, Object>();
		form.put("name", "a&b");
		// "&" inside a value must be escaped as %26; the query is null because the form travels in
		// the POST body.
		assertTrue(HttpClientUtil.dopost(base + "/echo", form).getData().contains("POST null name=a%26b"));

		ResponBean text = HttpClientUtil.doGet(base + "/text", null);
		// Status "200" counts as success but not as true; a JSON null msg comes back as "".
		assertTrue(text.isSuccess());
		assertFalse(text.isTrue());
		assertEquals("c7", text.getData());
		assertEquals("", text.getMsg());
	}

	@Test
	public void noUsableAnswerGivesFalseWithAMessageNeverNull() {
		// A 502 with an HTML body must give status "false", some message and empty data.
		ResponBean broken = HttpClientUtil.doGet(base + "/broken", null);
		assertEquals("false", broken.getStatus());
		assertFalse(broken.getMsg().isEmpty());
		assertEquals("", broken.getData());

		// Stopping the server makes the next connections fail, and neither call may throw.
		server.stop(0);
		ResponBean refused = HttpClientUtil.dopost(base + "/echo", new HashMap<String, Object>());
		assertEquals("false", refused.getStatus());
		assertEquals("", HttpClientUtil.httpGet(base + "/echo", new HashMap<String, Object>()));
	}

	/**
	 * Reads the whole request body and decodes it as UTF-8.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	private static void answer(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		// Sends the exact body length before writing; closing the stream ends the exchange.
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
