// Stand-in for the Taobao TAE SDK's TOP call: answers alibaba.tae.user.get for the signed-in user of the TaeSDK stand-in.
package com.taobao.tae.sdk;

import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.model.User;

import org.json.JSONObject;

import java.util.Map;

public class TopComponent {

	private static TopComponent instance;

	public static synchronized TopComponent getInstance() {
		if (instance == null) {
			instance = new TopComponent();
		}
		return instance;
	}

	public Result<String> invoke(Map<String, String> params) {
		Result<String> result = new Result<String>();
		User user = TaeSDK.currentUser();
		// Here every method but alibaba.tae.user.get gets an invalid-session error, unlike real
		// TOP.
		if (user == null || !"alibaba.tae.user.get".equals(params.get("method"))) {
			result.data = "{\"error_response\":{\"code\":27,\"msg\":\"Invalid session\"}}";
		} else {
			String value = "{\"authentication\":1,\"avatar\":" + JSONObject.quote(user.avatarUrl) + "}";
			result.data = "{\"alibaba_tae_user_get_response\":{\"value\":" + JSONObject.quote(value) + "}}";
		}
		return result;
	}
}
