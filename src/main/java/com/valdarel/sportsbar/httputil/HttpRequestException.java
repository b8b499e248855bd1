/*
 * Subtype of HttpException that forwards all five constructors without adding state, letting
 * callers catch it apart from its sibling types.
 */
package com.valdarel.sportsbar.httputil;

public class HttpRequestException extends HttpException {

	public HttpRequestException(Exception e) {
		super(e);
	}

	public HttpRequestException(String msg) {
		super(msg);
	}

	public HttpRequestException(String msg, int statusCode) {
		super(msg, statusCode);
	}

	public HttpRequestException(String msg, Exception e) {
		super(msg, e);
	}

	public HttpRequestException(String msg, Exception e, int statusCode) {
		super(msg, e, statusCode);
	}
}
