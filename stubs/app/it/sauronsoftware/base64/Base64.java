package it.sauronsoftware.base64;

/**
 * Stand-in for the sauronsoftware Base64 library, which no registry serves: hands on to
 * java.util.Base64 (MIME decoding, so line breaks in stored text are accepted).
 */
public class Base64 {

	public static byte[] encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encode(bytes);
	}

	public static byte[] decode(byte[] bytes) {
		return java.util.Base64.getMimeDecoder().decode(bytes);
	}
}
