/*
 * Mutable holder for share content: a title, a summary, an image address, a target address, a
 * message body and two int fields, shareType and shareId, each with a plain getter and setter.
 */
package com.sylarix.fengshop.models;

public class U1CityShareModel {
	/**
	 * Every String field starts as an empty string, so a model that is never filled still returns
	 * non-null text. A setter given null replaces that default with null.
	 */
	private String title = "";
	private String summary = "";
	private String imageurl = "";
	private String targeturl = "";
	private String msgContent = "";
	/**
	 * Both int fields are 0 until a setter stores another value.
	 */
	private int shareType;
	private int shareId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getTargeturl() {
		return targeturl;
	}

	public void setTargeturl(String targeturl) {
		this.targeturl = targeturl;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public int getShareType() {
		return shareType;
	}
	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public int getShareId() {
		return shareId;
	}
	public void setShareId(int shareId) {
		this.shareId = shareId;
	}
}
