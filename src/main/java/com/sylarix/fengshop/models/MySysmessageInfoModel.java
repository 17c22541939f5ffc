/*
 * Serializable holder for one system message record, whose get/set pairs do not all match the
 * field names.
 */
package com.sylarix.fengshop.models;

import java.io.Serializable;

public class MySysmessageInfoModel implements Serializable {
	/**
	 * Read and written only through setRecordId and getRecordId; there is no getId or setId.
	 */
	private int id;
	private String title = "";
	private String created = "";
	private String tmallShopId = "";
	private String messageType = "";// FROM_FAN FROM_ADMIN
	private boolean isRead = false;
	private String messageFrom = "";// 发送这信息的人 所属店铺
	private String linkId = "";

	/**
	 * The accessors for the isRead field are isRead and setRead, and the field starts false.
	 */
	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setRecordId(int id) {
		this.id = id;
	}

	public int getRecordId() {
		return this.id;
	}

	/**
	 * The setter is spelled setTitile while the getter is getTitle, so callers must use both names
	 * as they stand.
	 */
	public void setTitile(String title) {
		this.title = title;
	}

	public String getTitle() {

		return this.title;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getCreated() {
		return this.created;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getTmallShopId() {
		return this.tmallShopId;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageType() {
		return this.messageType;
	}

	public void setMessageFrom(String messageFrom) {
		this.messageFrom = messageFrom;
	}

	public String getMessageFrom() {
		return this.messageFrom;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getLinkId() {
		return this.linkId;
	}

}
