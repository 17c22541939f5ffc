/*
 * Serializable order record that holds buyer, shop, payment and status data together with a list
 * of OrderItemModel lines. The String fields start as "", the item list starts as an empty
 * ArrayList, and every accessor is a plain get or set with no checks. Four public String constants
 * give status names next to orderStatus, and toString dumps every field, items included.
 */
package com.sylarix.fengshop.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderModel implements Serializable {

	// 交易成功时间
	private String successDate = "";

	private String agentShopUrl = "";
	// 所订商品的店铺名称
	private String tmallShopName = "";
	// 所订商品的店铺卖家
	private String nick = "";
	// 交易单号
	private String tid = "";
	// 所订商品的店铺ID
	private int agentShopId;
	// 商品和所订商品的店铺类型
	private String shopType = "";
	// 订单的金额
	private double payment;
	// 订单的状态
	private String orderStatus = "";
	// 收货人手机串
	private String receiverMobile = "";
	// 收货地址
	private String receiverAddress = "";
	// 收货人姓名
	private String receiverName = "";

	// 所订商品的店铺ID
	private String tmallShopId = "";
	// 订单状态说明
	private String titleString = "";

	// 是否加V(商家)
	private boolean isAddBusiness;

	// 运费
	private String transportAmount = "";

	/**
	 * Starts as an empty list, so getOrderItems returns a usable empty list for a new order.
	 * setOrderItems replaces it with the caller's own list reference, and passing null makes the
	 * getter return null.
	 */
	private List<OrderItemModel> orderItems = new ArrayList<OrderItemModel>();

	/**
	 * Status names as plain String constants. orderStatus starts as "", which matches none of
	 * them, and setOrderStatus accepts any string, so comparisons against these values must use
	 * equals.
	 */
	public static final String WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
	public static final String WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS";
	public static final String WAIT_BUYER_CONFIRM_GOODS = "WAIT_BUYER_CONFIRM_GOODS";
	public static final String TRADE_FINISHED = "TRADE_FINISHED";

	public String getTransportAmount() {
		return transportAmount;
	}

	public void setTransportAmount(String transportAmount) {
		this.transportAmount = transportAmount;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getSuccessDate() {
		return successDate;
	}

	public void setSuccessDate(String successDate) {
		this.successDate = successDate;
	}

	public String getAgentShopUrl() {
		return agentShopUrl;
	}

	public void setAgentShopUrl(String agentShopUrl) {
		this.agentShopUrl = agentShopUrl;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public int getAgentShopId() {
		return agentShopId;
	}

	public void setAgentShopId(int agentShopId) {
		this.agentShopId = agentShopId;
	}

	public String getShopType() {
		return shopType;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

	public List<OrderItemModel> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(List<OrderItemModel> orderItems) {
		this.orderItems = orderItems;
	}

	/**
	 * payment is a double while transportAmount is a String, so adding freight to payment requires
	 * parsing transportAmount first.
	 */
	public double getPayment() {
		return payment;
	}

	public void setPayment(double payment) {
		this.payment = payment;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	/**
	 * The accessors for the isAddBusiness field are getIsAddBusiness and setIsAddBusiness, not
	 * isAddBusiness.
	 */
	public boolean getIsAddBusiness() {
		return isAddBusiness;
	}

	public void setIsAddBusiness(boolean addBusiness) {
		this.isAddBusiness = addBusiness;
	}

	/**
	 * Includes every field. orderItems prints through List.toString, and since OrderItemModel has
	 * no toString, each item shows as its class name and hash inside the brackets.
	 */
	@Override
	public String toString() {
		return "OrderModel [successDate=" + successDate + ", agentShopUrl="
				+ agentShopUrl + ", tmallShopName=" + tmallShopName + ", nick="
				+ nick + ", tid=" + tid + ", agentShopId=" + agentShopId
				+ ", shopType=" + shopType + ", payment=" + payment
				+ ", orderStatus=" + orderStatus + ", receiverMobile="
				+ receiverMobile + ", receiverAddress=" + receiverAddress
				+ ", receiverName=" + receiverName + ", tmallShopId="
				+ tmallShopId + ", titleString=" + titleString
				+ ", transportAmount=" + transportAmount + ", isAddBusiness="
				+ isAddBusiness + ", orderItems=" + orderItems + "]";
	}

}
