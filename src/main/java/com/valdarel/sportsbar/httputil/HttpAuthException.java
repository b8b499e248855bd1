/*
 * Adds a further subtype beneath HttpRefusedException and forwards each of its five constructors
 * unchanged, so a handler catching HttpRefusedException or HttpException also receives it.
 */
package com.valdarel.sportsbar.httputil;

public class HttpAuthException extends HttpRefusedException{

	private static final long serialVersionUID = 4206324519931063593L;

	public HttpAuthException(Exception e) {
		super(e);
	}

	public HttpAuthException(String msg) {
		super(msg);
	}

	public HttpAuthException(String msg, int statusCode) {
		super(msg, statusCode);
	}

	public HttpAuthException(String msg, Exception e) {
		super(msg, e);
	}

	public HttpAuthException(String msg, Exception e, int statusCode) {
		super(msg, e, statusCode);
	}
}
