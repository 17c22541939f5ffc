/*
 * Encrypts UTF-8 text with AES in ECB mode using the class's fixed key and PKCS5 padding, and
 * returns the ciphertext as lowercase hex.
 */
package com.android.fengshop.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

	/** AES-128 密钥, 服务端用同一个密钥校验 token */
	private static final String KEY = "Alv1v0ShopApiK3y";

	/** AES/ECB/PKCS5Padding 加密 UTF-8 文本, 返回小写十六进制 */
	public static String AESEncrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
		// Padding always adds a block, so 5 ASCII characters become 16 bytes and then 32 hex
		// characters.
		byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Masking after the shift removes sign extension, so the byte -1 (0xff) gives the
			// digits "f" and "f".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
