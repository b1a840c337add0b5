/*
 * Blocking HTTP helpers: a GET with an optional query string and a form-encoded POST both open
 * through one method with 10-second timeouts. Both read through one method that accepts only
 * status 200.
 */
package com.zenrodex.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	private static final int TIMEOUT = 10000;

	// GET url?params
	public static String httpGet(String url, String params, String charset) throws Exception {
		// Null or empty params keep the URL bare: (u, "a=1") gives u?a=1, and (u, "") gives u.
		String full = (params == null || params.length() == 0) ? url : url + "?" + params;
		HttpURLConnection conn = open(full);
		return read(conn, charset);
	}

	// POST params as the body
	public static String clientHttpPost(String url, String params, String charset) throws Exception {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream out = conn.getOutputStream();
		// A null params posts an empty body.
		out.write((params == null ? "" : params).getBytes(charset));
		out.close();
		return read(conn, charset);
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(HttpURLConnection conn, String charset) throws Exception {
		try {
			int code = conn.getResponseCode();
			// Any other status, 404 or even 204, throws with the code in its message.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("http " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Chunks are gathered as bytes and decoded once at the end, so a multi-byte character
			// split across 4096-byte reads stays whole.
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString(charset);
		} finally {
			conn.disconnect();
		}
	}
}
