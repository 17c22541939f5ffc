/*
 * Pairs a tab's icon resource and title with the class it opens; only the class is exposed.
 */
package com.sylarix.fengshop.models;

public class TabItem {
	private int iconRes;
	private Class<?> clzz;
	private String title;

	public TabItem(int iconRes, Class<?> clzz, String title) {
		this.iconRes = iconRes;
		this.clzz = clzz;
		this.title = title;
	}

	public Class<?> getClzz() {
		return clzz;
	}
}
