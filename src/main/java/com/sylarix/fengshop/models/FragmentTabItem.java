/*
 * Immutable, Serializable description of one fragment tab: its type, display name, icon, tag and
 * fragment class. Only type, name and class have getters, so icon and tag are fixed at
 * construction and not readable here.
 */
package com.sylarix.fengshop.models;

import java.io.Serializable;

public class FragmentTabItem implements Serializable {
	private int type;
	private String name;
	private int icon;
	private String tag;
	private Class<?> clazz;

	public FragmentTabItem(int type, String name, int icon, String tag, Class<?> clazz) {
		this.type = type;
		this.name = name;
		this.icon = icon;
		this.tag = tag;
		this.clazz = clazz;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Class<?> getClazz() {
		return clazz;
	}
}
