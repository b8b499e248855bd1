/*
 * Builds a payment order string of quoted key=value pairs from a JSON object, then signs it.
 * Fields are read with optString in a fixed order: required keys are always written, and optional
 * ones only when non-empty. The text is passed to Rsa.sign, and then the sign and sign_type pairs
 * are added.
 */
package com.valdarel.sportsbar.util;

import com.alipay.android.msp.demo.Rsa;

import java.net.URLEncoder;

import org.json.JSONObject;

public class StringUtils {

	/**
	 * Each append opens with the closing quote of the previous value. A missing required key still
	 * gives an empty pair such as service="". Any exception stops the building, and the text built
	 * so far is returned.
	 */
	public static String getOrderInfo(JSONObject jsonObj) {

		StringBuilder sb = new StringBuilder();
		try {

			sb.append("service=\"");
			sb.append(jsonObj.optString("service"));
			// 服务器接口名称
			sb.append("\"&partner=\"");
			sb.append(jsonObj.optString("partner"));
			// 签约合作者身份ID
			sb.append("\"&_input_charset=\"");
			sb.append(jsonObj.optString("_input_charset"));
			// 字符集

			sb.append("\"&out_trade_no=\"");
			sb.append(jsonObj.optString("out_trade_no"));
			// 商户订单号
			sb.append("\"&subject=\"");
			sb.append(jsonObj.optString("subject"));
			// 商品名称

			sb.append("\"&body=\"");
			sb.append(jsonObj.optString("body"));
			// 商品详情

			sb.append("\"&total_fee=\"");
			sb.append(jsonObj.optString("total_fee"));
			// 商品金额

			sb.append("\"&payment_type=\"");
			sb.append(jsonObj.optString("payment_type"));
			// 支付类型
			sb.append("\"&seller_id=\"");
			sb.append(jsonObj.optString("seller_id"));
			// 签约卖家支付宝账号

			if (!"".equals(jsonObj.optString("notify_url"))) {
				sb.append("\"&notify_url=\"");
				sb.append(URLEncoder.encode(
						jsonObj.optString("notify_url"),
						"utf-8"));
			}
			if (!"".equals(jsonObj.optString("return_url"))) {
				sb.append("\"&return_url=\"");
				sb.append(URLEncoder.encode(
						jsonObj.optString("return_url"),
						"utf-8"));
			}
			
			if (!"".equals(jsonObj.optString("it_b_pay"))) {
				sb.append("\"&it_b_pay=\"");
				sb.append(jsonObj.optString("it_b_pay"));
			}
			
			if (!"".equals(jsonObj.optString("app_id"))) {
				sb.append("\"&app_id=\"");
				sb.append(jsonObj.optString("app_id"));
			}
			
			if (!"".equals(jsonObj.optString("appenv"))) {
				sb.append("\"&appenv=\"");
				sb.append(jsonObj.optString("appenv"));
			}
			
			if (!"".equals(jsonObj.optString("extern_token"))) {
				sb.append("\"&extern_token=\"");
				sb.append(jsonObj.optString("extern_token"));
			}

			if (!"".equals(jsonObj.optString("show_url"))) {
				sb.append("\"&show_url=\"");
				sb.append(URLEncoder.encode(
						jsonObj.optString("show_url"),
						"utf-8"));
			}

			// 客户端的商品相关路径

			sb.append("\"");

			// The final quote is added before signing, so the signed text ends with a whole value;
			// sign and sign_type are outside it.
			String sign = Rsa.sign(sb.toString(), "YOUR_RSA_PRIVATE_KEY");
			sign = URLEncoder.encode(sign, "utf-8");

			sb.append("&sign=\"");
			sb.append(sign);
			sb.append("\"&sign_type=\"");
			sb.append(jsonObj.optString("sign_type"));
			sb.append("\"");
		} catch (Exception e) {
		}
		return sb.toString();
	}
}
