/*
 * Serializable holder of app-wide reference data: category and city lists, a nested ConfigBean,
 * and several description, remark and URL strings. Each field is private and is reached only
 * through its own getter and setter pair. Those accessors store and return the reference as given,
 * with no checks, so any field left unset reads back as null.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

public class GetStaticData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Category entries of the same element type that GetIndexData and GetIndexResponse carry.
	 */
	private List<CategoriesBean> categories;

	private List<CitiesBean> cities;

	/**
	 * Underscored field names carry over unchanged into the accessor names, e.g.
	 * comment_description is read by getComment_description.
	 */
	private String comment_description;

	/**
	 * Nested configuration object, null until setConfig is called.
	 */
	private ConfigBean config;

	private String coupon_rule_url;

	private String credit_description;

	private String credit_rule_url;

	private String recommend_description;

	private String recommend_remark;

	private String user_protocol_url;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<CategoriesBean> getCategories() {
		return categories;
	}

	public List<CitiesBean> getCities() {
		return cities;
	}

	public String getComment_description() {
		return comment_description;
	}

	public ConfigBean getConfig() {
		return config;
	}

	public String getCoupon_rule_url() {
		return coupon_rule_url;
	}

	public String getCredit_description() {
		return credit_description;
	}

	public String getCredit_rule_url() {
		return credit_rule_url;
	}

	public String getRecommend_description() {
		return recommend_description;
	}

	public String getRecommend_remark() {
		return recommend_remark;
	}

	public String getUser_protocol_url() {
		return user_protocol_url;
	}

	public void setCategories(List<CategoriesBean> categories) {
		this.categories = categories;
	}

	public void setCities(List<CitiesBean> cities) {
		this.cities = cities;
	}

	public void setComment_description(String comment_description) {
		this.comment_description = comment_description;
	}

	public void setConfig(ConfigBean config) {
		this.config = config;
	}

	public void setCoupon_rule_url(String coupon_rule_url) {
		this.coupon_rule_url = coupon_rule_url;
	}

	public void setCredit_description(String credit_description) {
		this.credit_description = credit_description;
	}

	public void setCredit_rule_url(String credit_rule_url) {
		this.credit_rule_url = credit_rule_url;
	}

	public void setRecommend_description(String recommend_description) {
		this.recommend_description = recommend_description;
	}

	public void setRecommend_remark(String recommend_remark) {
		this.recommend_remark = recommend_remark;
	}

	public void setUser_protocol_url(String user_protocol_url) {
		this.user_protocol_url = user_protocol_url;
	}

}
