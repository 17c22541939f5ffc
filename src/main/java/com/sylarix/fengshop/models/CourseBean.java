/*
 * Immutable entry pairing a function name and an int picture id with the share platform it
 * targets. All three are fixed in the constructor and only read afterwards.
 */
package com.sylarix.fengshop.models;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class CourseBean {
	private String functionName;
	private int iv_pic;
	private SHARE_MEDIA media;

	public CourseBean(String functionName, int iv_pic, SHARE_MEDIA media) {
		this.functionName = functionName;
		this.iv_pic = iv_pic;
		this.media = media;
	}

	public String getFunctionName() {
		return functionName;
	}

	public int getIv_pic() {
		return iv_pic;
	}

	public SHARE_MEDIA getMedia() {
		return media;
	}
}
