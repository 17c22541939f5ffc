/*
 * Mutable holder for a version string, a description and a url, each with a plain getter and
 * setter.
 */
package com.sylarix.fengshop.models;

public class UpdataInfoModel {
	/**
	 * Each field starts as an empty string, so the getters return non-null text until a setter
	 * stores null.
	 */
	private String version = "";
	private String description = "";
	private String url = "";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
