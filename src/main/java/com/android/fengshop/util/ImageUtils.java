/*
 * Decodes an entire byte array into a Bitmap.
 */
package com.android.fengshop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

	public static Bitmap Bytes2Bimap(byte[] b) {
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}
}
