/*
 * Converts dp to pixels using the display density, and reads the screen width and height in
 * pixels.
 */
package com.android.fengshop.util;

import android.content.Context;

public class DimensUtil {

	public static int dpToPixels(Context context, float dp) {
		// Adding 0.5 rounds positive values to the nearest pixel. For example, 3dp at density 1.5
		// is 4.5, which becomes 5 instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
