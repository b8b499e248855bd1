/*
 * Extends BaseResponse with a single int credit value, which reads 0 until setCredit is called.
 */
package com.valdarel.sportsbar.data;

public class GetCreditResponse extends BaseResponse{
	 private static final long serialVersionUID = 1L;
	 int credit;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	
}
