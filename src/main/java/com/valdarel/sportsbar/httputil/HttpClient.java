/*
 * Every call goes through request. get and delete append params as an encoded query; postJason
 * turns the body into JSON with JSONUtils unless it is already a String; postByte sends text as
 * given. request opens a connection, applies the timeouts and headers, writes any UTF-8 body,
 * reads the reply and maps the status to an exception. Each call uses its own connection and
 * disconnects it in finally, so an instance holds no state between calls.
 */
package com.valdarel.sportsbar.httputil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import com.valdarel.sportsbar.jasonutil.JSONUtils;

/**
 * HTTP calls over HttpURLConnection. An answer outside 2xx, or no answer, fails with the
 * HttpException type that fits it.
 */
public class HttpClient {

	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	public Response get(String url, Map<String, String> params, Map<String, String> headers) throws HttpException {
		return request("GET", withParams(url, params), headers, null, null);
	}

	public Response delete(String url, Map<String, String> params, Map<String, String> headers) throws HttpException {
		return request("DELETE", withParams(url, params), headers, null, null);
	}

	/** Posts the object as JSON. */
	public Response postJason(String url, Object body) throws HttpException {
		// A String is taken as ready JSON, so it is not encoded a second time as a JSON string
		// literal.
		String json = body instanceof String ? (String) body : JSONUtils.toJson(body);
		return request("POST", url, null, json, "application/json; charset=utf-8");
	}

	/** Posts the text as it is, for payloads already encoded by the caller. */
	public Response postByte(String url, String body) throws HttpException {
		return request("POST", url, null, body, "text/plain; charset=utf-8");
	}

	private String withParams(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		for (Map.Entry<String, String> e : params.entrySet()) {
			// The first parameter adds '?' and later ones '&', in the map's iteration order;
			// values are URL-encoded, keys are not. Example: "venues" with city "Bei Jing" gives
			// "venues?city=Bei+Jing".
			sb.append(sb.indexOf("?") < 0 ? "?" : "&");
			try {
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			} catch (IOException ex) {
				// Reached only if UTF-8 were unsupported, which every Java platform guarantees it
				// is not; it is rethrown unchecked.
				throw new IllegalStateException(ex);
			}
		}
		return sb.toString();
	}

	private Response request(String method, String url, Map<String, String> headers, String body,
			String contentType) throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			// Content-Type is set only when there is a body; get and delete pass null and send
			// none.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// getInputStream throws for error codes, so codes from 400 read the error stream
			// instead, which may be null; read turns null into an empty string.
			String text = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
			// 401 and 403 are checked before the ranges, so for example 404 becomes
			// HttpRequestException and 503 becomes HttpServerException.
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new HttpAuthException(text, code);
			} else if (code == HttpURLConnection.HTTP_FORBIDDEN) {
				throw new HttpRefusedException(text, code);
			} else if (code >= 500) {
				throw new HttpServerException(text, code);
			} else if (code >= 300) {
				throw new HttpRequestException(text, code);
			}
			return new Response(text);
		} catch (IOException e) {
			// Network and stream failures, timeouts included, become HttpRequestException carrying
			// the cause.
			throw new HttpRequestException(e);
		} finally {
			// Runs whether the call returned or threw.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// read returns -1 at the end; a blocking read into a non-empty buffer never returns 0, so
		// the loop ends only at the end of the stream.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		// Decoded as UTF-8 whatever charset the server declares.
		return out.toString("UTF-8");
	}
}
