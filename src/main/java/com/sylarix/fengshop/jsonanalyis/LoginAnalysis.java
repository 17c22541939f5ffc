/*
 * Reads the login result into plain fields with getters and setters: the shop, user and business
 * identifiers, the logo address, the authentication flag, and the shop's source and name.
 */
package com.sylarix.fengshop.jsonanalyis;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAnalysis extends BaseAnalysis{
	private String miniShopId = "";
	private int userId;
	private String businessid = "";
	private String logoUrl = "";
	private String authenticated = "";
	private String shopFrom = "";
	private String tmallShopName = "";//淘宝店名称
	
	public LoginAnalysis(JSONObject json) {
		super(json);
		try {
			JSONObject result = new JSONObject(json.getString("Result").toString());
			// Each key is required and read in order. The first missing one ends parsing, so that
			// field and every later one keep their defaults, which are empty strings, or 0 for
			// userId.
			miniShopId = result.getString("miniShopId");
			userId = result.getInt("userId");
			businessid = result.getString("businessId");
			logoUrl = result.getString("logoUrl");
			authenticated = result.getString("authenticated");
			shopFrom = result.getString("shopFrom");
			tmallShopName = result.getString("tmallShopName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getMiniShopId() {
		return miniShopId;
	}
	/**
	 * The setters change only this object's fields; the JSON it was built from is not touched.
	 */
	public void setMiniShopId(String miniShopId) {
		this.miniShopId = miniShopId;
	}
	public String getBusinessid() {
		return businessid;
	}
	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public String getAuthenticated() {
		return authenticated;
	}
	public void setAuthenticated(String authenticated) {
		this.authenticated = authenticated;
	}
	public String getShopFrom() {
		return shopFrom;
	}
	public void setShopFrom(String shopFrom) {
		this.shopFrom = shopFrom;
	}
	public String getTmallShopName() {
		return tmallShopName;
	}
	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}
	

}
