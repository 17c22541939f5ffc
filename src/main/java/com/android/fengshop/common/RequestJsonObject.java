/*
 * Volley JSON request that passes the same HttpCallBack as both the response listener and the
 * error listener.
 */
package com.android.fengshop.common;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class RequestJsonObject extends JsonObjectRequest {

	public RequestJsonObject(int method, String url, JSONObject jsonRequest,
			HttpCallBack callBack) {
		super(method, url, jsonRequest, callBack, callBack);
	}
}
