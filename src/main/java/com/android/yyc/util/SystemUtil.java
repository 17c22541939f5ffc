/*
 * Static helpers: one returns the MD5 hex digest of a string encoded as gb2312, the other returns
 * the device's Settings.Secure ANDROID_ID.
 */
package com.android.yyc.util;

import android.content.Context;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SystemUtil {

	/** MD5, gb2312 编码, 32位小写十六进制 */
	public static String authMD5(String val) throws NoSuchAlgorithmException {
		StringBuilder sb = new StringBuilder(32);
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		try {
			byte[] m = md5.digest(val.getBytes("gb2312"));
			for (byte b : m) {
				// Each byte yields two hex digits, high half first. The mask drops sign extension,
				// so byte -1 gives "ff", and a full digest gives 32 lowercase characters.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
		} catch (UnsupportedEncodingException e) {
			// If gb2312 is unavailable, the error is only printed and an empty string is returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/** 设备标识 */
	public static String getUUID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
