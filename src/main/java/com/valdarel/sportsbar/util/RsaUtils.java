package com.valdarel.sportsbar.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts login and register payloads with the venue service's RSA public key (2048 bits,
 * PKCS#1 v1.5 padding, so up to 245 bytes) and writes bytes as hex text.
 */
public class RsaUtils {

	private static final String MODULUS =
			"a21f72269683078605586bb57bd011951eb694f647a7b8e0d7eb10bf609602d1" +
			"3faa67bb42163e97901cf5cabf669524ada244e0dbeff815f306eb55dac43019" +
			"01d640464a3fb36aeb66fded821c482ef772bd5d1b66f50107cd9cca88f3a350" +
			"6084f2e1ec2decafb32baf02d1bb21f171bad5eb63aee1f28ca41b0ea713c16a" +
			"fa58068de7892f28b6c392dc31f667d4df6ad8e651b04eff93e2dcf38f1b388d" +
			"f514180d76f675d23866cedb21cbbffc9a8de941555cd0ed30066007f44f0f6a" +
			"e0f0d710719fabf227721423af1eb2c36a9de8a9e4f9988ceb6cb27d57ba6c85" +
			"720cc180ef69255cb645881bc3e4a5f35e84fec9d0073561142b4f6c1a4dcf51";
	private static final BigInteger EXPONENT = BigInteger.valueOf(65537);

	public static byte[] encrypt(String text) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new RSAPublicKeySpec(new BigInteger(MODULUS, 16), EXPONENT));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(text.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException("RSA encryption failed", e);
		}
	}

	/**
	 * Two upper-case hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF".
	 */
	public static String bcd2Str(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
		}
		return sb.toString();
	}
}
