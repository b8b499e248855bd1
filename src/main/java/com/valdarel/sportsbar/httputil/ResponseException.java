/*
 * Subtype of HttpException forwarding the same five constructors. With the Exception-only
 * constructor the message becomes the cause's toString(), and the status code stays -1.
 */
package com.valdarel.sportsbar.httputil;

public class ResponseException extends HttpException{
	private static final long serialVersionUID = -9161304367990941666L;

	public ResponseException(Exception e) {
		super(e);
	}

	public ResponseException(String msg) {
		super(msg);
	}

	public ResponseException(String msg, int statusCode) {
		super(msg, statusCode);
	}

	public ResponseException(String msg, Exception e) {
		super(msg, e);
	}

	public ResponseException(String msg, Exception e, int statusCode) {
		super(msg, e, statusCode);
	}
}
