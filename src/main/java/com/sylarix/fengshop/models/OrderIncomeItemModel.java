/*
 * Serializable record of one goods line inside an order income entry. Its fields are public and
 * also have get/set pairs, so both paths read and write the same values.
 */
package com.sylarix.fengshop.models;

import java.io.Serializable;

public class OrderIncomeItemModel implements Serializable {
	/** 商品佣金 */
	public double commission;

	/** 商品ID */
	public int localItemId;

	/** 商品数量 */
	public int num;
	/** 商品图片 */
	public String picUrl;

	/** 分成后商品价格 */
	public double promotionPrice;

	/** 商品标题 */
	public String title;

	/** 店铺ID 野人店铺ID */
	public int tmallShopId;

	/**
	 * Returns null until setPicUrl is called, because picUrl has no initializer, and the same
	 * holds for title.
	 */
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(int localItemId) {
		this.localItemId = localItemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public int getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Lists all seven fields, and OrderIncomeModel.toString calls it for each entry in its item
	 * list; for example, a title that was never set prints as title=null.
	 */
	@Override
	public String toString() {
		return "OrderIncomeItemModel [picUrl=" + picUrl + ", localItemId="
				+ localItemId + ", title=" + title + ", promotionPrice="
				+ promotionPrice + ", commission=" + commission
				+ ", tmallShopId=" + tmallShopId + ", num=" + num + "]";
	}

}
