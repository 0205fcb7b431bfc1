// Stand-in for xUtils 2 RequestParams: query-string parameters (appended to the URL, UTF-8
// encoded), file parts (sent as multipart/form-data) or one body entity (sent as is).
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final List<Object[]> fileParams = new ArrayList<Object[]>();
	private HttpEntity bodyEntity;
	private String contentType;

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		fileParams.add(new Object[] { name, file });
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	/** The Content-Type sent with the body entity, in place of the entity's own. */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/** Used by HttpUtils: the url with the query-string parameters appended. */
	public String appendQuery(String url) {
		if (queryParams.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (String[] p : queryParams) {
			if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
				sb.append(sep);
			}
			sep = '&';
			sb.append(encode(p[0])).append('=').append(encode(p[1]));
		}
		return sb.toString();
	}

	/** Used by HttpUtils: writes the body (files or entity), if any, to a POST connection. */
	public void writeBody(HttpURLConnection conn) throws IOException {
		if (!fileParams.isEmpty()) {
			String boundary = "----xutils" + Long.toHexString(System.nanoTime());
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			for (Object[] p : fileParams) {
				File file = (File) p[1];
				String type = URLConnection.guessContentTypeFromName(file.getName());
				out.write(("--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + p[0] + "\"; filename=\"" + file.getName() + "\"\r\n"
						+ "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n")
						.getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
		} else if (bodyEntity != null) {
			String type = contentType;
			Header header = bodyEntity.getContentType();
			if (type == null && header != null) {
				type = header.getValue();
			}
			if (type != null) {
				conn.setRequestProperty("Content-Type", type);
			}
			OutputStream out = conn.getOutputStream();
			bodyEntity.writeTo(out);
			out.close();
		} else {
			conn.getOutputStream().close();
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
