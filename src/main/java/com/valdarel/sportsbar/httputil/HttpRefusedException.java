/*
 * Subtype of HttpException that forwards all five constructors without adding state.
 * HttpAuthException extends it, so catching this type also catches that one.
 */
package com.valdarel.sportsbar.httputil;

public class HttpRefusedException extends HttpException{

	public HttpRefusedException(Exception e) {
		super(e);
	}

	public HttpRefusedException(String msg) {
		super(msg);
	}

	public HttpRefusedException(String msg, int statusCode) {
		super(msg, statusCode);
	}

	public HttpRefusedException(String msg, Exception e) {
		super(msg, e);
	}

	public HttpRefusedException(String msg, Exception e, int statusCode) {
		super(msg, e, statusCode);
	}
}
