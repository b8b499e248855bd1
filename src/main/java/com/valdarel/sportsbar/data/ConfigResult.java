/*
 * Wraps a status, a message and one ConfigBean. Unlike the beans around it, this class does not
 * implement Serializable.
 */
package com.valdarel.sportsbar.data;

public class ConfigResult {
	private String status;
	private String msg;
	private ConfigBean config;

	public ConfigBean getConfig() {
		return config;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public void setConfig(ConfigBean config) {
		this.config = config;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
