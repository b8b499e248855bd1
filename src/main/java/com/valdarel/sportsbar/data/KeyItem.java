/*
 * A mutable key and value pair; both fields stay null until their setters run.
 */
package com.valdarel.sportsbar.data;

/**
 * One query parameter that goes into the api_sign; Help.getApiSign sorts them by getKey().
 */
public class KeyItem {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
