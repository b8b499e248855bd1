/*
 * Serializable pair of a region id string and a region name string.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

/**
 * 区域信息
 */
public class RegionsBean implements Serializable {
	/**
	 * Fixed serialVersionUID; changing it stops instances serialized earlier from being read back.
	 */
	private static final long serialVersionUID = 4311844228783792842L;

	private String region_id;
	private String region_name;

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

}
