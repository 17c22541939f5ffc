// Stand-in for the Taobao TAE SDK: sign-in answers for the user in the system properties tae.user.nick and tae.user.avatar; the trade page answers unpaid.
package com.taobao.tae.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.callback.LogoutCallback;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.Session;
import com.taobao.tae.sdk.model.TradeResult;
import com.taobao.tae.sdk.model.User;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

public class TaeSDK {

	private static final String NICK_PROPERTY = "tae.user.nick";
	private static final String AVATAR_PROPERTY = "tae.user.avatar";

	private static volatile boolean paid = false;

	/** Test use only: makes showPage answer paid. Nothing in the app calls it. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	static User currentUser() {
		String nick = System.getProperty(NICK_PROPERTY);
		if (nick == null || nick.length() == 0) {
			return null;
		}
		User user = new User();
		user.nick = nick;
		user.avatarUrl = System.getProperty(AVATAR_PROPERTY, "");
		return user;
	}

	/**
	 * No sign-in screen opens and the activity is ignored, unlike the real SDK; the answer arrives
	 * only when the main looper runs.
	 */
	public static void showLogin(Activity activity, final LoginCallback callback) {
		final User user = currentUser();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (user == null) {
					callback.onFailure(10004, "login failed");
				} else {
					callback.onSuccess(new Session(user));
				}
			}
		});
	}

	public static void logout(Activity activity, final LogoutCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onSuccess();
			}
		});
	}

	/**
	 * The url and settings are ignored and no page opens, unlike the real SDK.
	 */
	public static void showPage(Activity activity, final TradeProcessCallback callback, TaeWebViewUiSettings settings, String url) {
		final boolean isPaid = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (isPaid) {
					callback.onPaySuccess(new TradeResult());
				} else {
					callback.onFailure(10005, "not paid");
				}
			}
		});
	}
}
