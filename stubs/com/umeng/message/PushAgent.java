// Stand-in for the Umeng push SDK: calls are accepted and do nothing else.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.proguard.C;

import org.json.JSONException;

public class PushAgent {

	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void enable(IUmengRegisterCallback callback) {
	}

	public void addAlias(String alias, String type) throws C.e, JSONException {
	}

	/**
	 * Stays false even after enable, which turns push on in the Umeng SDK.
	 */
	public boolean isEnabled() {
		return false;
	}

	public boolean isRegistered() {
		return false;
	}

	public String getRegistrationId() {
		return "";
	}
}
