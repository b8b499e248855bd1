/*
 * Extends BaseResponse, so Status and Desc arrive with NewId in one answer.
 */
package com.valdarel.sportsbar.data;

/**
 * Answer to binding a phone: NewId is the user id the login goes on with, 0 when none.
 */
public class BindTelResponseBean extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private int NewId;

	public int getNewId() {
		return NewId;
	}
}
