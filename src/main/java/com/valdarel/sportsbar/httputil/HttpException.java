/*
 * Base of the HTTP exception types shown here, adding an optional status code to Exception; every
 * subclass forwards to these constructors.
 */
package com.valdarel.sportsbar.httputil;

public class HttpException extends Exception{

	/**
	 * -1 marks that no status code was given; only the two constructors taking statusCode replace
	 * it.
	 */
	private int statusCode = -1;

	public HttpException(Exception e) {
		super(e);
	}

	public HttpException(String msg) {
		super(msg);
	}
	public HttpException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public HttpException(String message, Exception cause){
		super(message, cause);
	}
	
	public HttpException(String message, Exception cause, int statusCode){
		super(message, cause);
		this.statusCode = statusCode;
	}
	public int getStatusCode() {
		return statusCode;
	}

}
