/*
 * Wraps a single FieldInfo; the field has the same name as its type, which Java allows.
 */
package com.valdarel.sportsbar.data;

/**
 * Booking grid of a venue for one date and field type.
 */
public class BusinessDetailOrderResult extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private FieldInfo FieldInfo;

	public FieldInfo getFieldInfo() {
		return FieldInfo;
	}
}
