/*
 * Serializable holder for a shop's identity and profile text, all kept as Strings that start
 * empty. Being Serializable lets it go whole into a Bundle or Intent extra.
 */
package com.sylarix.fengshop.models;

import java.io.Serializable;

public class BrandInfoModel implements Serializable {
	private String shopId = "";
	private String shopCode = "";
	private String shopName = "";
	private String shopLogo = "";
	private String signature = "";
	private String created = "";
	private String shopIntroduction = "";

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * created and shopIntroduction have setters only, so they are written but not readable through
	 * this class.
	 */
	public void setCreated(String created) {
		this.created = created;
	}

	public void setShopIntroduction(String shopIntroduction) {
		this.shopIntroduction = shopIntroduction;
	}
}
