/*
 * Read-only holder: Id and Name are strings and PriceInfo is a list, a field named the same as its
 * type.
 */
package com.valdarel.sportsbar.data;

import java.util.List;

/**
 * One bookable field of a venue with its hourly slots for the requested date.
 */
public class Fields {
	private String Id;
	private String Name;
	private List<PriceInfo> PriceInfo;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public List<PriceInfo> getPriceInfo() {
		return PriceInfo;
	}
}
