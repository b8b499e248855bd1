/*
 * Extends BaseResponse with read-only venue fields, each with a getter and no setter, so check
 * Status before relying on them.
 */
package com.valdarel.sportsbar.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Base information of a venue: FieldTypes are category ids, DateAvailable holds "yyyy/MM/dd"
 * dates, EmptyVenue "1" marks a venue without bookable fields, described by KeyValueMap.
 */
public class BusinessDetailBaseResult extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private String Title;
	private String Addr;
	private String Tel;
	private List<ImageBean> Pics;
	private List<String> FieldTypes;
	/**
	 * The dates use slashes, unlike the dashed birthday strings elsewhere.
	 */
	private List<String> DateAvailable;
	private boolean FavorAdded;
	/**
	 * A string compared against "1", not a boolean, so null and other values both mean bookable
	 * fields.
	 */
	private String EmptyVenue;
	private ArrayList<BusinessDes> KeyValueMap;

	public String getTitle() {
		return Title;
	}

	public String getAddr() {
		return Addr;
	}

	public String getTel() {
		return Tel;
	}

	public List<ImageBean> getPics() {
		return Pics;
	}

	public List<String> getFieldTypes() {
		return FieldTypes;
	}

	public List<String> getDateAvailable() {
		return DateAvailable;
	}

	public boolean isFavorAdded() {
		return FavorAdded;
	}

	public String getEmptyVenue() {
		return EmptyVenue;
	}

	public ArrayList<BusinessDes> getKeyValueMap() {
		return KeyValueMap;
	}
}
