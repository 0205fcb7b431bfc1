package com.velnotec.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the requests of Client and ClientPost over HttpURLConnection and reads the answer. These
 * calls block, so callers run them on a worker thread. The ResponBean methods never return null: a
 * request without a readable envelope gives status "false" with a message to show.
 */
public class HttpClientUtil {
    private static final int TIMEOUT = 20000;
    private static final String FAILED = "网络链接异常，请检查网络 或稍后再试！";

    /** GET with the parameters in the query string; params may be null. */
    public static ResponBean doGet(String url, Map<String, Object> params) {
        return toBean(send("GET", getUrl(url, params), null, null));
    }

    /** GET of a service that takes only the member id. */
    public static ResponBean doGetOnly(String url, String memberId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ConstValue.KEY_MEMBERID, memberId);
        return doGet(url, params);
    }

    /** POST with the parameters as a form body. */
    public static ResponBean dopost(String url, Map<String, Object> params) {
        byte[] body = utf8(query(params));
        return toBean(send("POST", url, "application/x-www-form-urlencoded; charset=UTF-8", body));
    }

    /**
     * Multipart POST of text fields and files; returns the body of the answer as it came (the
     * upload service answers without an envelope), or "" when there was none.
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files) {
        String boundary = "----velnotec" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    body.write(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> e : files.entrySet()) {
                    File file = e.getValue();
                    body.write(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"));
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, body);
                    } finally {
                        in.close();
                    }
                    body.write(utf8("\r\n"));
                }
            }
            body.write(utf8("--" + boundary + "--\r\n"));
        } catch (IOException e) {
            return "";
        }
        String answer = send("POST", url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
        return answer == null ? "" : answer;
    }

    /** The url with the parameters appended as a query string (values URL-encoded, nulls left out). */
    public static String getUrl(String url, Map<String, Object> params) {
        String query = query(params);
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /** GET that returns the body of the answer as it came, or "" when there was none. */
    public static String httpGet(String url, HashMap<String, Object> params) {
        String answer = send("GET", getUrl(url, params), null, null);
        return answer == null ? "" : answer;
    }

    private static String query(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }

    /** The body of the answer (also of an error status), or null when nothing came back. */
    private static String send(String method, String url, String contentType, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                copy(in, bytes);
            } finally {
                in.close();
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static ResponBean toBean(String answer) {
        if (answer == null) {
            return new ResponBean("false", FAILED, "");
        }
        try {
            JSONObject json = new JSONObject(answer);
            return new ResponBean(text(json, "status"), text(json, "msg"), text(json, "data"));
        } catch (JSONException e) {
            return new ResponBean("false", FAILED, "");
        }
    }

    /** A field as text: an object or array as its JSON, a string without quotes, "" when absent or null. */
    private static String text(JSONObject json, String name) {
        return json.isNull(name) ? "" : json.optString(name);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
