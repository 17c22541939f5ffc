/*
 * Holds the signed-in customer's profile together with shop, business, expert and authorization
 * data. Each field is private, with a plain getter and setter. Strings start empty and the two int
 * ids start at zero, so a fresh instance reads "" or 0 rather than null. Setters store exactly
 * what they receive, with no checks.
 */
package com.sylarix.fengshop.models;

public class CustomerModel {
	/**
	 * userId and expertId are ints, while shopId, topUserId and businessId are Strings, so
	 * comparisons between ids must respect the type each is held in.
	 */
	private int userId;
	private String shopId = "";
	private String userNick = "";
	private String topUserId = "";
	private String name = "";
	private String mobile = "";
	private String gender = "";
	/**
	 * refreshToken, accessToken, code and session are plain Strings kept in memory in this object
	 * and returned as stored by their getters.
	 */
	private String refreshToken = "";
	private String accessToken = "";
	private String businessId = "";
	private String code = "";
	private String session = "";
	private String logourl = "";
	/**
	 * authenticated is a String, not a boolean; this class does no conversion, so any check on it
	 * depends on the stored text.
	 */
	private String authenticated = "";
	private String shopFrom = "";
	private String tmallShopName = "";
	private String businessName = "";
	private String businessLogo = "";
	/**
	 * The expert fields are independent of the shop and business fields; setting one group leaves
	 * the others unchanged.
	 */
	private int expertId;
	private String expertPicUrl = "";
	private String expertShopName = "";
	private String expertShopInfo = "";
	private String expertBackPicUrl = "";

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getTopUserId() {
		return topUserId;
	}

	public void setTopUserId(String topUserId) {
		this.topUserId = topUserId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * Passing null here replaces the empty default, so getAccessToken can then return null.
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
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

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getBusinessLogo() {
		return businessLogo;
	}

	public void setBusinessLogo(String businessLogo) {
		this.businessLogo = businessLogo;
	}

	public int getExpertId() {
		return expertId;
	}

	public void setExpertId(int expertId) {
		this.expertId = expertId;
	}

	public String getExpertPicUrl() {
		return expertPicUrl;
	}

	public void setExpertPicUrl(String expertPicUrl) {
		this.expertPicUrl = expertPicUrl;
	}

	public String getExpertShopName() {
		return expertShopName;
	}

	public void setExpertShopName(String expertShopName) {
		this.expertShopName = expertShopName;
	}

	public String getExpertShopInfo() {
		return expertShopInfo;
	}

	public void setExpertShopInfo(String expertShopInfo) {
		this.expertShopInfo = expertShopInfo;
	}

	public String getExpertBackPicUrl() {
		return expertBackPicUrl;
	}

	public void setExpertBackPicUrl(String expertBackPicUrl) {
		this.expertBackPicUrl = expertBackPicUrl;
	}
}
