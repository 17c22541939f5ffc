/*
 * Plain holder for one article record with its item, shop, publisher and interaction fields. Every
 * String field starts as an empty string and every number at zero. Getters therefore return
 * non-null text unless a setter was given null. Several fields have only a getter or only a setter
 * here, so within this class they either keep those defaults or cannot be read back.
 */
package com.sylarix.fengshop.models;

public class ArticleInfoModel {
	private int articleId;
	/**
	 * Setters assign values as given, with no trimming or checks, so a null passed in replaces the
	 * empty default.
	 */
	private String title = "";
	private String summary = "";
	private String introduction = "";
	private String picurl = "";
	private String created = "";
	private String addTime = "";
	private String comeFrom = "";
	/**
	 * Prices are doubles, so sums and comparisons carry binary floating-point rounding.
	 */
	private double commissionPrice;
	private int tmallShopId;
	private int localItemId;
	private String tmallShopLogo = "";
	private int publisherId;
	private String businessId = "";
	/**
	 * isFavorite, isTop, isPraise and canShareByCurrentAgent are ints, while recomm and collect
	 * are booleans. The int ones are returned as stored, with no conversion.
	 */
	private int isFavorite;
	private double itemPrice;
	private String publisherUrl = "";
	private String itemWikipediaType = "";
	private String recommendTime = "";
	private String shareOrderPic = "";
	private int isTop;
	private boolean recomm;
	private double picAspectRatio;
	private int canShareByCurrentAgent;
	private int baiKeType;
	private boolean collect;
	private int isPraise;
	private int praiseNum;

	public int getArticleId() {
		return articleId;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Writes the same field as setTitle, so either name updates the title.
	 */
	public void setTitile(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	/**
	 * No setter for addTime exists here, so within this class it stays an empty string.
	 */
	public String getAddTime() {
		return addTime;
	}

	public String getComeFrom() {
		return comeFrom;
	}

	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}

	public double getCommissionPrice() {
		return commissionPrice;
	}

	public void setCommissionPrice(double commissionPrice) {
		this.commissionPrice = commissionPrice;
	}

	public int getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public int getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(int localItemId) {
		this.localItemId = localItemId;
	}

	public String getTmallShopLogo() {
		return tmallShopLogo;
	}

	public void setTmallShopLogo(String tmallShopLogo) {
		this.tmallShopLogo = tmallShopLogo;
	}

	public int getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(int publisherId) {
		this.publisherId = publisherId;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public double getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(double itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getPublisherUrl() {
		return publisherUrl;
	}

	public void setPublisherUrl(String publisherUrl) {
		this.publisherUrl = publisherUrl;
	}

	public String getItemWikipediaType() {
		return itemWikipediaType;
	}

	public void setItemWikipediaType(String itemWikipediaType) {
		this.itemWikipediaType = itemWikipediaType;
	}

	/**
	 * recommendTime has a setter but no getter, so it can be written but not read through this
	 * class.
	 */
	public void setRecommendTime(String recommendTime) {
		this.recommendTime = recommendTime;
	}

	public String getShareOrderPic() {
		return shareOrderPic;
	}

	public void setShareOrderPic(String shareOrderPic) {
		this.shareOrderPic = shareOrderPic;
	}

	/**
	 * isTop, recomm, canShareByCurrentAgent and baiKeType have only getters, so within this class
	 * they stay 0 or false.
	 */
	public int getIsTop() {
		return isTop;
	}

	public boolean getRecomm() {
		return recomm;
	}

	public double getPicAspectRatio() {
		return picAspectRatio;
	}

	public void setPicAspectRatio(double picAspectRatio) {
		this.picAspectRatio = picAspectRatio;
	}

	public int getCanShareByCurrentAgent() {
		return canShareByCurrentAgent;
	}

	public int getBaiKeType() {
		return baiKeType;
	}

	public boolean isCollect() {
		return collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
}
