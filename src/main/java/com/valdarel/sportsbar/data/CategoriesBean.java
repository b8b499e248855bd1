/*
 * Stores one category's id, name and three image URLs, which are set either through a constructor
 * or through the setters.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class CategoriesBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Name;
	private String ImgUrl;
	private String ActiveImgUrl;
	private String SmallImgUrl;

	/**
	 * The no-argument constructor leaves every field null, for code that fills the bean through
	 * its setters.
	 */
	public CategoriesBean(){

	}
	/**
	 * Arguments come in the order active image, id, name, image, small image, which differs from
	 * the field order, so callers must follow this parameter list.
	 */
	public  CategoriesBean(String active_image_url, String category_id, String category_name, String image_url, String small_image_url){
		this.ActiveImgUrl = active_image_url;
		this.Id = category_id;
		this.Name = category_name;
		this.ImgUrl = image_url;
		this.SmallImgUrl = small_image_url;
	}

	/**
	 * Sets only id and name, so all three image URLs stay null until their setters are called.
	 */
	public CategoriesBean(String category_id, String category_name){
		this.Id = category_id;
		this.Name = category_name;
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * The accessors use snake case while the fields are capitalized; for example,
	 * getActive_image_url returns ActiveImgUrl.
	 */
	public String getActive_image_url() {
		return ActiveImgUrl;
	}

	public String getCategory_id() {
		return Id;
	}

	public String getCategory_name() {
		return Name;
	}

	public String getImage_url() {
		return ImgUrl;
	}

	public String getSmall_image_url() {
		return SmallImgUrl;
	}

	public void setActive_image_url(String active_image_url) {
		this.ActiveImgUrl = active_image_url;
	}

	public void setCategory_id(String category_id) {
		this.Id = category_id;
	}

	public void setCategory_name(String category_name) {
		this.Name = category_name;
	}

	public void setImage_url(String image_url) {
		this.ImgUrl = image_url;
	}

	public void setSmall_image_url(String small_image_url) {
		this.SmallImgUrl = small_image_url;
	}
}
