/*
 * Holds one consultation message: who it belongs to, when it was created and its text. It also
 * holds agent and shop ids that are written but never read back here.
 */
package com.sylarix.fengshop.models;

public class ConsultMessageInfomodel {
	private int agentId;
	private int tmallShopId;
	private String belong = "";
	private String created = "";
	private String content = "";

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	/**
	 * The text getters are named geBelong and geCreated, so JavaBeans-style lookups for getBelong
	 * or getCreated will not find them.
	 */
	public String geBelong() {
		return belong;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}

	public String geCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
