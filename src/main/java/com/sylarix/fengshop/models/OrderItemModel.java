/*
 * Serializable holder for one goods line of an order and the element type of OrderModel's item
 * list; all fields are private and reached through plain get/set pairs.
 */
package com.sylarix.fengshop.models;

import java.io.Serializable;

/**
 * Declares no toString, so printing an item, as OrderModel.toString does for its list, gives
 * Object's default form of class name and hash.
 */
public class OrderItemModel implements Serializable {

	/** 商品图片 */
	private String picPath = "";

	/** 商品标题 */
	private String title = "";

	/** 商品ID */
	private int localItemId;

	/** 订单金额 */
	private double payment;

	/** 商品数量 */
	private int num;

	/** 淘宝交易单号 */
	private String tid = "";

	/** 是否是分享订单 */
	private int isShareOrder = 0;

	// 所订商品的店铺ID
	private String tmallShopId = "";

	/**
	 * An int, while tmallShopId above is a String, so the two shop ids are handled with different
	 * types.
	 */
	private int agentShopId;

	/**
	 * Freight is kept as a String rather than a number and defaults to "".
	 */
	private String transportAmount = "";

	private String localItemUrl = "";

	/**
	 * A double with no comment of its own; only getFeatures and setFeatures read or write it.
	 */
	private double features;

	public double getFeatures() {
		return features;
	}

	public void setFeatures(double features) {
		this.features = features;
	}

	public String getLocalItemUrl() {
		return localItemUrl;
	}

	public void setLocalItemUrl(String localItemUrl) {
		this.localItemUrl = localItemUrl;
	}

	public String getTransportAmount() {
		return transportAmount;
	}

	public void setTransportAmount(String transportAmount) {
		this.transportAmount = transportAmount;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public int getAgentShopId() {
		return agentShopId;
	}

	public void setAgentShopId(int agentShopId) {
		this.agentShopId = agentShopId;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public int getIsShareOrder() {
		return isShareOrder;
	}

	public void setIsShareOrder(int isShareOrder) {
		this.isShareOrder = isShareOrder;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(int localItemId) {
		this.localItemId = localItemId;
	}

	public double getPayment() {
		return payment;
	}

	public void setPayment(double payment) {
		this.payment = payment;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
