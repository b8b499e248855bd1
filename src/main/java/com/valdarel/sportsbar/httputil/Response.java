package com.valdarel.sportsbar.httputil;

/**
 * The body of an HTTP answer.
 */
public class Response {

	private final String body;

	public Response(String body) {
		this.body = body;
	}

	public String asString() {
		return body;
	}
}
