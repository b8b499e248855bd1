/*
 * Holds one image address; it is Serializable because BusinessBean, which is Serializable, holds
 * one.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

/**
 * One picture of a venue, an order or an ad.
 */
public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ImageUrl;

	public String getImageUrl() {
		return ImageUrl;
	}
}
