/*
 * Subtype of HttpException with the same five forwarding constructors and no added state. Its
 * status code stays -1 unless a constructor taking statusCode is used.
 */
package com.valdarel.sportsbar.httputil;

public class HttpServerException extends HttpException {

	public HttpServerException(Exception e) {
		super(e);
	}

	public HttpServerException(String msg) {
		super(msg);
	}

	public HttpServerException(String msg, int statusCode) {
		super(msg, statusCode);
	}

	public HttpServerException(String msg, Exception e) {
		super(msg, e);
	}

	public HttpServerException(String msg, Exception e, int statusCode) {
		super(msg, e, statusCode);
	}
}
