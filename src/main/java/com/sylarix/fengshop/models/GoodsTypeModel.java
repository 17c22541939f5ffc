/*
 * Goods category with an id, name and total, holding its subcategories as a list of nested
 * id-and-name pairs.
 */
package com.sylarix.fengshop.models;

import java.util.ArrayList;

public class GoodsTypeModel {
	private String id = "";
	private String name = "";
	private int total;
	/**
	 * The list starts empty, so getSubGoodsTypes returns non-null until a setter passes null. The
	 * getter hands out this same list, so changes made through it alter the model.
	 */
	private ArrayList<SubGoodsTypeModel> subGoodsTypes = new ArrayList<SubGoodsTypeModel>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<SubGoodsTypeModel> getSubGoodsTypes() {
		return subGoodsTypes;
	}

	public void setSubGoodsTypes(ArrayList<SubGoodsTypeModel> subGoodsTypes) {
		this.subGoodsTypes = subGoodsTypes;
	}

	public static class SubGoodsTypeModel {
		private String id = "";
		private String name = "";

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
