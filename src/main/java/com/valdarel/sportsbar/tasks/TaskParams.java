package com.valdarel.sportsbar.tasks;

import java.util.HashMap;

/**
 * Named values handed to a GenericTask.
 */
public class TaskParams {

	private final HashMap<String, Object> params = new HashMap<String, Object>();

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public String getString(String key) {
		Object value = params.get(key);
		return value == null ? null : String.valueOf(value);
	}

	public int getInt(String key) {
		Object value = params.get(key);
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
	}
}
