/*
 * Holds a parsed server reply and offers lookups on it that catch every JSONException, print it
 * and return a default. The constructor reads the Code and Message keys once, and success()
 * compares the stored code with "000".
 */
package com.sylarix.fengshop.jsonanalyis;

import com.android.fengshop.common.Debug;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseAnalysis {
	private JSONObject json;
	
	private String status = "";
	private String msg = "";

	public BaseAnalysis(JSONObject json) {
		this.json = json;
		status = getValue("Code");
		Debug.d("goodsCollection", "Code");
		msg = getValue("Message");
		Debug.d("goodsCollection", "Message");
	}

	/**
	 * A missing Code leaves status null, which also yields false.
	 */
	public boolean success() {
		return ("000".equals(status)) ? true : false;
	}

	public String msg() {
		return msg;
	}

	/**
	 * Returns null when the key is missing, unlike getValueByResult, which returns an empty
	 * string.
	 */
	public String getValue(String key) {
		String value = null;
		try {
			value = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}

	public JSONArray getJsonArray(String key) {
		JSONArray value = null;
		try {
			value = json.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	public JSONObject getJsonObject(String key) {
		JSONObject value = null;
		try {
			value = json.getJSONObject(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}
	
	/**
	 * Parses the Result string again on each call and returns 0 if Result or the key is missing or
	 * not an integer.
	 */
	public int getValueByResultInteger(String key) {
		int value = 0;
		try {
			JSONObject result = new JSONObject(json.getString("Result"));
			value = result.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public String getValueByResult(String key) {
		String value = "";
		try {
			JSONObject result = new JSONObject(json.getString("Result"));
			value = result.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
}
