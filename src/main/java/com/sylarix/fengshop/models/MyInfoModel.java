/*
 * Profile fields for the user's own info page: avatar url, name, gender, mobile, region and
 * nickname. Each is a String that starts empty and has a plain getter and setter.
 */
package com.sylarix.fengshop.models;

public class MyInfoModel {
	private String logourl = "";
	private String name = "";
	private String gender = "";
	private String mobile = "";
	/**
	 * The region is held as three separate strings plus a free address string; nothing here joins
	 * or checks them.
	 */
	private String provice = "";
	private String city = "";
	private String area = "";
	private String address = "";
	private String usernick = "";

	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvice() {
		return provice;
	}

	public void setProvice(String provice) {
		this.provice = provice;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}
}
