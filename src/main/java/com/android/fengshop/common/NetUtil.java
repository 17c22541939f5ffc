/*
 * Reports whether the active network is connected, using the App context; returns false when there
 * is no active network.
 */
package com.android.fengshop.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) App.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
