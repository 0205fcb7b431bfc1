package com.velnotec.testing;

import backend.Store;
import backend.StubServer;

/**
 * Starts the backend stand-in (stubs/server) once for the JVM and points the JVM's proxy and trust-store
 * settings at it, so that every request of the app is answered from its store.
 */
public final class Backend {
	private static StubServer server;

	private Backend() {
	}

	/** Starts the server when needed, applies its properties, and returns it. */
	public static synchronized StubServer start() {
		try {
			if (server == null) {
				server = new StubServer(0);
			}
			server.apply();
			return server;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	/** Starts the server with a fresh store that holds just the seed. */
	public static StubServer fresh() {
		try {
			StubServer s = start();
			s.reset();
			return s;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static Store store() {
		return start().store;
	}

	/** Posts to a URL the way the app reaches its backend (through the stand-in) and returns the answer. */
	public static String post(String url) throws java.io.IOException {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		c.setRequestMethod("POST");
		java.io.InputStream in = c.getInputStream();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
