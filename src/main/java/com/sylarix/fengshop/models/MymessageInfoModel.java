/*
 * Holds one message record's id, text, creation time and read flag. Only setters are declared, so
 * values are written here but not readable through this class.
 */
package com.sylarix.fengshop.models;

public class MymessageInfoModel {
	private int recordId;
	private String content = "";
	private String created = "";
	private boolean read;

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
