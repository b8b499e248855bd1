/*
 * Stand-in for Alipay's PayTask (the Alipay client SDK), which cannot be had here. Written from its
 * caller, PayOrderActivity. It reaches no Alipay: pay() answers unpaid (resultStatus 6001) and
 * checkAccountIfExist() answers false, unless a test's own call sets another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static final String UNPAID = "resultStatus={6001};memo={未付款};result={}";

	private static String payAnswer = UNPAID;
	private static boolean accountExists = false;

	public PayTask(Activity activity) {
	}

	/** For tests only: the answer pay() gives from now on (null restores the unpaid answer). */
	public static void setPayAnswer(String answer) {
		payAnswer = answer == null ? UNPAID : answer;
	}

	/** For tests only: the answer checkAccountIfExist() gives from now on. */
	public static void setAccountExists(boolean exists) {
		accountExists = exists;
	}

	/**
	 * Alipay's SDK blocks here until payment ends; this ignores orderInfo and returns the set
	 * answer.
	 */
	public String pay(String orderInfo) {
		return payAnswer;
	}

	public boolean checkAccountIfExist() {
		return accountExists;
	}
}
