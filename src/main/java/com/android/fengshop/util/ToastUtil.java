/*
 * Shows toasts from any thread by posting them to the main looper with the App context.
 * showNotNetToast with no argument uses a fixed no-network message.
 */
package com.android.fengshop.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.fengshop.common.App;

public class ToastUtil {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void showToast(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}

	public static void showToastLong(String msg) {
		show(msg, Toast.LENGTH_LONG);
	}

	public static void showNotNetToast() {
		showNotNetToast("没有网络连接，请稍后再试");
	}

	public static void showNotNetToast(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}

	private static void show(final String msg, final int duration) {
		// The toast is posted even on the main thread, so it appears after the current work
		// finishes.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(App.getContext(), msg, duration).show();
			}
		});
	}
}
