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
}
