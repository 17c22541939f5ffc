/*
 * Serializable set of parameters for a search or listing request, kept as private fields with
 * get/set pairs. One constructor keeps every default and the other sets only keyWord and
 * searchType; toString prints a subset of the fields.
 */
package com.sylarix.fengshop.models;

import java.io.Serializable;

public class RequestParamsModel implements Serializable {

	/**
	 * 要搜索的内容
	 */
	private String keyWord = "";
	/**
	 * 搜索的类型 ，{野人搜索 ：1 ;图片搜索 ：2 ;条形码搜索 ：3 ;找同款 4}
	 */

	private int type;

	private int catagoryType;

	private int typeId;

	private String id = "";

	/**
	 * Starts at -1 rather than 0, so a request whose load type was never set can be told apart
	 * from one set to 0.
	 */
	private int loadType = -1;

	private String picUrl = "";

	/**
	 * The only String field without an initializer, so getTypeName returns null until it is set.
	 */
	private String typeName;

	private String titleString = "";

	private boolean comment;

	/**
	 * Defaults to 2 rather than 0, so a new request already carries comment type 2.
	 */
	private int commentType = 2;

	private int searchType;

	private int commentNum;

	private boolean isStore;

	private String summary = "";

	/**
	 * An int here, whereas OrderModel and GoodsModel keep tmallShopId as a String.
	 */
	private int tmallShopId = 0;

	private int agentShopId = 0;

	private boolean expert;

	private boolean back;
	// 是否是淘宝正牌店铺
	private int isTaoBaoAuth = 0;

	public int getIsTaoBaoAuth() {
		return isTaoBaoAuth;
	}

	public void setIsTaoBaoAuth(int isTaoBaoAuth) {
		this.isTaoBaoAuth = isTaoBaoAuth;
	}

	public RequestParamsModel() {
	}

	/**
	 * Sets searchType rather than type, the field that the comment on type describes, so type
	 * stays 0 and every other field keeps its default. For example, new
	 * RequestParamsModel("shoes", 1) gives keyWord "shoes", searchType 1, type 0 and loadType -1.
	 */
	public RequestParamsModel(String keyword, int searchType) {
		super();
		this.keyWord = keyword;
		this.searchType = searchType;
	}

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	public boolean isBack() {
		return back;
	}

	public void setBack(boolean back) {
		this.back = back;
	}

	public boolean isExpert() {
		return expert;
	}

	public void setExpert(boolean expert) {
		this.expert = expert;
	}

	public int getAgentShopId() {
		return agentShopId;
	}

	public void setAgentShopId(int agentShopId) {
		this.agentShopId = agentShopId;
	}

	/**
	 * The boolean accessors for the isStore field are isStore and setStore.
	 */
	public boolean isStore() {
		return isStore;
	}

	public void setStore(boolean isStore) {
		this.isStore = isStore;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getSearchType() {
		return searchType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCatagoryType() {
		return catagoryType;
	}

	public void setCatagoryType(int catagoryType) {
		this.catagoryType = catagoryType;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	/**
	 * Prints only typeId, catagoryType, type, searchType and keyWord, and the type and keyWord
	 * labels have no colon. For example, typeId 3, catagoryType 1, type 2, searchType 0 and
	 * keyWord shoes print as typeId:3;catagoryType:1;type2;searchType:0;keyWordshoes.
	 */
	@Override
	public String toString() {
		return "typeId:" + typeId + ";catagoryType:" + catagoryType + ";type"
				+ type + ";searchType:" + searchType + ";keyWord" + keyWord;
	}

}
