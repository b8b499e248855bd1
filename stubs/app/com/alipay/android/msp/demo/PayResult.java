/*
 * Stand-in for the PayResult helper of Alipay's sample code, which is not in this repository.
 * Written from its caller, PayOrderActivity: it parses the string PayTask.pay answers, of the form
 * resultStatus={...};memo={...};result={...}.
 */
package com.alipay.android.msp.demo;

public class PayResult {
	private String resultStatus;
	private String memo;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus");
		memo = valueOf(rawResult, "memo");
		result = valueOf(rawResult, "result");
	}

	/** The text between "key={" and the "}" that closes it (the last "}" for the last key), or null. */
	private static String valueOf(String raw, String key) {
		int start = raw.indexOf(key + "={");
		if (start < 0) {
			return null;
		}
		start += key.length() + 2;
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end < start ? raw.substring(start) : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
