/*
 * Stand-in for the Rsa helper of Alipay's sample code, which is not in this repository. Written
 * from its callers: getMD5 (MyssxfApi's verification-code sign) and sign (StringUtils' order sign).
 */
package com.alipay.android.msp.demo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class Rsa {

	/** Lower-case hex MD5 of the UTF-8 bytes of text. */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Base64 SHA1withRSA signature of the UTF-8 bytes of content, with the private key given as
	 * Base64 PKCS#8. A key that does not parse throws IllegalArgumentException.
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot sign with this key", e);
		}
	}
}
