/*
 * Mutable data holder for one goods entry that extends BaseModel; each private field is reached
 * only through its plain get/set pair, with no checks or derived values. The picture URL and price
 * accessors override BaseModel's, so code holding a BaseModel reference reads and writes this
 * class's own picUrl and price fields.
 */
package com.sylarix.fengshop.models;

public class GoodsModel extends BaseModel {
	/**
	 * summary is the only String field here without an initializer, so getSummary returns null
	 * until it is set, while the other String getters return "" by default.
	 */
	private String summary;// 介绍
	private double salesPrice;// 商品价格
	private String nick = "";// 商品所属店铺名
	private int flag;// localItem类型
	private double promotionPrice;// 商品的收入费用
	private int stockNum;// 库存
	private double commission;// 商品佣金
	private boolean recommend;// 是否推荐
	private String goodsName = "";// 商品名称
	private String goodsDeS = "";// 商品描述
	private String picUrl = "";// 商品图片
	/**
	 * Held as a String here, while OrderItemModel and OrderIncomeItemModel keep localItemId as an
	 * int, so moving an id between these models needs a conversion.
	 */
	private String localItemId = "";// 商品ID
	private String tmallShopId = "";// 商品所属店铺ID

	/**
	 * Backs the overridden getPrice/setPrice and is separate from salesPrice and promotionPrice;
	 * no method keeps the three in step.
	 */
	private double price = 0;
	private boolean publish;// 是否上架
	private String tmallShopName = "";// 代理店铺店铺名称

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public double getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(double salesPrice) {
		this.salesPrice = salesPrice;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public double getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public int getStockNum() {
		return stockNum;
	}

	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	/**
	 * The boolean getter uses a get prefix rather than is, so callers must use getRecommend.
	 */
	public boolean getRecommend() {
		return recommend;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDeS() {
		return goodsDeS;
	}

	public void setGoodsDeS(String goodsDeS) {
		this.goodsDeS = goodsDeS;
	}

	@Override
	public String getPicUrl() {
		return picUrl;
	}

	@Override
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(String localItemId) {
		this.localItemId = localItemId;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	@Override
	public double getPrice() {
		return price;
	}

	@Override
	public void setPrice(double price) {
		this.price = price;
	}

	public boolean isPublish() {
		return publish;
	}

	public void setPublish(boolean publish) {
		this.publish = publish;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}
}
