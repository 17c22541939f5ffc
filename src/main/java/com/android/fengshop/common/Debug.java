/*
 * Logging helpers that print to stdout or Logcat only when BaseActivity.IS_PUBLIC is false. The
 * DEBUG flag is fixed when the class loads.
 */
package com.android.fengshop.common;

import android.util.Log;

import app.alvivo.BaseActivity;

public class Debug {

	private static final String TAG = "alvivo";

	private static final boolean DEBUG = !BaseActivity.IS_PUBLIC;

	public static void println(String msg) {
		if (DEBUG)
			System.out.println(msg);
	}

	public static void print(String msg) {
		if (DEBUG)
			System.out.print(msg);
	}

	public static void d(String tag, String msg) {
		// Prefixing "" turns a null message into the text "null" instead of passing null to Log.
		if (DEBUG)
			Log.d(tag, "" + msg);
	}

	public static void i(String tag, String msg) {
		if (DEBUG)
			Log.i(tag, "" + msg);
	}

	public static void e(String tag, String msg) {
		if (DEBUG)
			Log.e(tag, "" + msg);
	}

	/**
	 * Logs at error level under the default tag "alvivo".
	 */
	public static void e(String msg) {
		e(TAG, msg);
	}
}
