/*
 * Generic record of an item's identity, display text, image, price and link. Strings start empty
 * and numbers at zero, so unset text reads as "" rather than null.
 */
package com.sylarix.fengshop.models;

public class BaseModel {
	private int id;
	private String title = "";
	private String picUrl = "";
	private double price;
	private String date = "";
	private String content = "";
	/**
	 * type is stored as a raw int with no check on its range.
	 */
	private int type;
	private String url = "";
	private String linkValue = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * linkValue can be set but has no getter here, so its value is not readable through this
	 * class.
	 */
	public void setLinkValue(String linkValue) {
		this.linkValue = linkValue;
	}
}
