/*
 * Carries a list row as private fields, each with a getter and none with a setter. Distance,
 * Latitude and Longitude come as strings, not numbers. getTele returns Tel.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

/**
 * One row of a venue list. ItemType 1 is an ad row (Image and AdvUrl only), 0 a venue. Distance
 * is in metres; SaleType 2 is a discount and 1 a package, both shown by SaleTag.
 */
public class BusinessBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int Id;
	private int ItemType;
	private String Title;
	private String Brief;
	private String Address;
	private String Tel;
	private String Price;
	private int SaleType;
	private String SaleTag;
	/**
	 * Boxed, so an absent count stays null instead of reading 0.
	 */
	private Integer ReadCount;
	private String Distance;
	private String Latitude;
	private String Longitude;
	private ImageBean Image;
	private String AdvUrl;

	public int getId() {
		return Id;
	}

	public int getItemType() {
		return ItemType;
	}

	public String getTitle() {
		return Title;
	}

	public String getBrief() {
		return Brief;
	}

	public String getAddress() {
		return Address;
	}

	public String getTele() {
		return Tel;
	}

	public String getPrice() {
		return Price;
	}

	public int getSaleType() {
		return SaleType;
	}

	public String getSaleTag() {
		return SaleTag;
	}

	public Integer getReadCount() {
		return ReadCount;
	}

	public String getDistance() {
		return Distance;
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public ImageBean getImage() {
		return Image;
	}

	public String getAdvUrl() {
		return AdvUrl;
	}
}
