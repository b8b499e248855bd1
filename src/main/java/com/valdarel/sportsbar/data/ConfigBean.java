/*
 * Holds app configuration as plain strings (activity image, share text, Android download address
 * and version, website, cooperation text, payment method, customer phone and help URL) plus a
 * nested ConfigBeanUpdateProfile. No value is parsed or checked, so an entry that was never set
 * reads as null.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class ConfigBean implements Serializable{
	/**
	 * The fixed serialVersionUID lets serialized copies stay readable as long as the field changes
	 * are compatible.
	 */
	private static final long serialVersionUID = 8535413068802783163L;
	private String activity_image_url;
	private String share_app_text;
	private String android_download_address;
	/**
	 * The version is a string, so comparing it with another version needs parsing; compared as
	 * plain strings, "1.10" sorts before "1.9".
	 */
	private String android_app_version;
	private String website;
	private String business_cooperation;
	private String payment_method;
	private String customer_phone;
	private String help_url;
	/**
	 * The nested profile is null until it is set, so callers must check it before reading its
	 * fields.
	 */
	private ConfigBeanUpdateProfile update_profile;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getActivity_image_url() {
		return activity_image_url;
	}

	public String getAndroid_app_version() {
		return android_app_version;
	}

	public String getAndroid_download_address() {
		return android_download_address;
	}

	public String getBusiness_cooperation() {
		return business_cooperation;
	}

	public String getCustomer_phone() {
		return customer_phone;
	}

	public String getHelp_url() {
		return help_url;
	}

	public String getPayment_method() {
		return payment_method;
	}

	public String getShare_app_text() {
		return share_app_text;
	}

	/**
	 * Returns the nested object itself, not a copy, so edits made through it change this config.
	 */
	public ConfigBeanUpdateProfile getUpdate_profile() {
		return update_profile;
	}

	public String getWebsite() {
		return website;
	}

	public void setActivity_image_url(String activity_image_url) {
		this.activity_image_url = activity_image_url;
	}

	public void setAndroid_app_version(String android_app_version) {
		this.android_app_version = android_app_version;
	}

	public void setAndroid_download_address(String android_download_address) {
		this.android_download_address = android_download_address;
	}

	public void setBusiness_cooperation(String business_cooperation) {
		this.business_cooperation = business_cooperation;
	}

	public void setCustomer_phone(String customer_phone) {
		this.customer_phone = customer_phone;
	}

	public void setHelp_url(String help_url) {
		this.help_url = help_url;
	}

	public void setPayment_method(String payment_method) {
		this.payment_method = payment_method;
	}

	public void setShare_app_text(String share_app_text) {
		this.share_app_text = share_app_text;
	}

	public void setUpdate_profile(ConfigBeanUpdateProfile update_profile) {
		this.update_profile = update_profile;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
