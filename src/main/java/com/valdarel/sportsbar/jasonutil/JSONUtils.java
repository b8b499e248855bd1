package com.valdarel.sportsbar.jasonutil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON to beans and back through Gson; JSON names are the beans' field names as they are.
 */
public class JSONUtils {

	public static <T> T fromJson(String json, Class<T> clazz) {
		return fromJson(json, clazz, null);
	}

	/**
	 * datePattern, when given, is the format of the JSON's date fields.
	 */
	public static <T> T fromJson(String json, Class<T> clazz, String datePattern) {
		GsonBuilder builder = new GsonBuilder();
		if (datePattern != null) {
			builder.setDateFormat(datePattern);
		}
		return builder.create().fromJson(json, clazz);
	}

	public static String toJson(Object target) {
		return toJson(target, true);
	}

	/**
	 * serializeNulls tells whether fields holding null are written.
	 */
	public static String toJson(Object target, boolean serializeNulls) {
		GsonBuilder builder = new GsonBuilder().disableHtmlEscaping();
		if (serializeNulls) {
			builder.serializeNulls();
		}
		return builder.create().toJson(target);
	}
}
