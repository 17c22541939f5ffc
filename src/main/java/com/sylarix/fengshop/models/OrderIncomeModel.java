/*
 * Serializable record of one order's income, made of public fields with get/set pairs plus a list
 * of OrderIncomeItemModel lines. Those items are Serializable too, so the whole entry, list
 * included, can be serialized together.
 */
package com.sylarix.fengshop.models;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderIncomeModel implements Serializable {

	// 订单BeeTradeId
	public int beeTradeId;
	// 交易创建
	public String created;
	// 订单状态
	public String orderStatus;
	// 收益状态（预计收益，确认到账）
	public String incomeStatus;
	// 预计收益
	public double incomeFee;
	// 实得收益
	public double realFee;
	// 收益描述
	public String incomeInfo;

	/**
	 * Starts null. The setter stores the caller's list reference without copying it, so later
	 * changes to that list, or to the list returned by the getter, show up here.
	 */
	public ArrayList<OrderIncomeItemModel> orderIncomeItemListModel;

	public int getBeeTradeId() {
		return beeTradeId;
	}

	public void setBeeTradeId(int beeTradeId) {
		this.beeTradeId = beeTradeId;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getIncomeStatus() {
		return incomeStatus;
	}

	public void setIncomeStatus(String incomeStatus) {
		this.incomeStatus = incomeStatus;
	}

	public double getIncomeFee() {
		return incomeFee;
	}

	public void setIncomeFee(double incomeFee) {
		this.incomeFee = incomeFee;
	}

	public double getRealFee() {
		return realFee;
	}

	public void setRealFee(double realFee) {
		this.realFee = realFee;
	}

	public String getIncomeInfo() {
		return incomeInfo;
	}

	public void setIncomeInfo(String incomeInfo) {
		this.incomeInfo = incomeInfo;
	}

	public ArrayList<OrderIncomeItemModel> getOrderIncomeItemListModel() {
		return orderIncomeItemListModel;
	}

	public void setOrderIncomeItemListModel(
			ArrayList<OrderIncomeItemModel> orderIncomeItemListModel) {
		this.orderIncomeItemListModel = orderIncomeItemListModel;
	}

	/**
	 * Leaves out beeTradeId. It prints the item list through ArrayList.toString, which calls each
	 * item's toString, or prints null when no list was set.
	 */
	@Override
	public String toString() {
		return "OrderIncomeModel [created=" + created + ", orderStatus="
				+ orderStatus + ", incomeStatus=" + incomeStatus
				+ ", incomeFee=" + incomeFee + ", realFee=" + realFee
				+ ", incomeInfo=" + incomeInfo + ", orderIncomeItemListModel="
				+ orderIncomeItemListModel + "]";
	}

}
