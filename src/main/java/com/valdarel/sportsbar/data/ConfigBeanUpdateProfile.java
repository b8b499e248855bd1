/*
 * Stores three strings for an update notice: the latest version, a forced flag and a message.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class ConfigBeanUpdateProfile implements Serializable {
	private static final long serialVersionUID = 1L;
	private String last_version;
	/**
	 * The forced flag is a string, not a boolean, so callers decide which text counts as true;
	 * nothing here interprets it.
	 */
	private String is_forced;
	private String message;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getIs_forced() {
		return is_forced;
	}

	public String getLast_version() {
		return last_version;
	}

	public String getMessage() {
		return message;
	}

	public void setIs_forced(String is_forced) {
		this.is_forced = is_forced;
	}

	public void setLast_version(String last_version) {
		this.last_version = last_version;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
