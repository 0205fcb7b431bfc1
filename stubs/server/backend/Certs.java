/*
 * Stand-in for the backend's TLS certificates (part of the backend stand-in, not of the app).
 * At start it makes, with the JDK's keytool, a certificate authority and one server key; for every host
 * that a CONNECT names it signs a certificate for that host name (cached on disk). The trust store
 * that javax.net.ssl.trustStore names holds the authority. The directory is kept in a system property so
 * that a second server in the same JVM (another Robolectric class loader) reuses the same authority.
 */
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Certs {
	static final String PASSWORD = "changeit";
	private static final String DIR_PROPERTY = "backend.certs.dir";

	final File dir;
	final File trustStore;
	private final Map<String, SSLContext> contexts = new HashMap<String, SSLContext>();

	Certs() throws Exception {
		String known = System.getProperty(DIR_PROPERTY);
		if (known != null && new File(known, "trust.p12").isFile()) {
			dir = new File(known);
		} else {
			dir = Files.createTempDirectory("backend-certs").toFile();
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					File[] files = dir.listFiles();
					for (File f : files == null ? new File[0] : files) {
						f.delete();
					}
					dir.delete();
				}
			});
			keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Backend Stand-in CA",
					"-ext", "bc:c", "-validity", "3650", "-keystore", "ca.p12");
			keytool("-genkeypair", "-alias", "leaf", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Backend Stand-in",
					"-validity", "3650", "-keystore", "leaf.p12");
			keytool("-certreq", "-alias", "leaf", "-keystore", "leaf.p12", "-file", "leaf.csr");
			KeyStore ca = load(new File(dir, "ca.p12"));
			KeyStore trust = KeyStore.getInstance("PKCS12");
			trust.load(null, null);
			trust.setCertificateEntry("ca", ca.getCertificate("ca"));
			FileOutputStream out = new FileOutputStream(new File(dir, "trust.p12"));
			try {
				trust.store(out, PASSWORD.toCharArray());
			} finally {
				out.close();
			}
			System.setProperty(DIR_PROPERTY, dir.getPath());
		}
		trustStore = new File(dir, "trust.p12");
	}

	/** The server-side TLS context for a host name, with a certificate for that name. */
	synchronized SSLContext forHost(String host) throws Exception {
		SSLContext context = contexts.get(host);
		if (context != null) {
			return context;
		}
		String safe = host.replaceAll("[^A-Za-z0-9.-]", "_");
		File pem = new File(dir, "host-" + safe + ".pem");
		if (!pem.isFile()) {
			String san = host.matches("[0-9.]+") ? "SAN=ip:" + host : "SAN=dns:" + host;
			keytool("-gencert", "-alias", "ca", "-keystore", "ca.p12", "-infile", "leaf.csr", "-outfile", pem.getName(),
					"-rfc", "-ext", san, "-validity", "3650");
		}
		KeyStore leaf = load(new File(dir, "leaf.p12"));
		PrivateKey key = (PrivateKey) leaf.getKey("leaf", PASSWORD.toCharArray());
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		InputStream in = new FileInputStream(pem);
		Certificate hostCert;
		try {
			hostCert = factory.generateCertificate(in);
		} finally {
			in.close();
		}
		Certificate caCert = load(new File(dir, "ca.p12")).getCertificate("ca");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(null, null);
		keys.setKeyEntry("host", key, PASSWORD.toCharArray(), new Certificate[] { hostCert, caCert });
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		// the first provider: under Robolectric that is Conscrypt, and the JDK's own TLS then fails to start
		context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		contexts.put(host, context);
		return context;
	}

	private KeyStore load(File file) throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(file);
		try {
			store.load(in, PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		return store;
	}

	private void keytool(String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
		command.addAll(Arrays.asList(args));
		command.addAll(Arrays.asList("-storepass", PASSWORD, "-storetype", "PKCS12"));
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		InputStream in = process.getInputStream();
		byte[] buffer = new byte[4096];
		StringBuilder output = new StringBuilder();
		int n;
		while ((n = in.read(buffer)) > 0) {
			output.append(new String(buffer, 0, n, "UTF-8"));
		}
		if (process.waitFor() != 0) {
			throw new IllegalStateException("keytool " + args[0] + " failed: " + output);
		}
	}
}
