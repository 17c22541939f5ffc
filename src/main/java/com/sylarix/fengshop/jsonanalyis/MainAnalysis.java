/*
 * Parses the home-screen reply into an income figure and three lists: advertisements and messages
 * as BaseModel entries, and goods as GoodsModel entries. The constructor checks each section with
 * has() before reading it, then passes its array to a private helper that appends to the matching
 * list. The helpers handle a bad entry differently: the ad and goods helpers skip only that entry,
 * while the message helper stops at it.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.android.fengshop.util.StringUtils;
import com.sylarix.fengshop.models.BaseModel;
import com.sylarix.fengshop.models.GoodsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainAnalysis extends BaseAnalysis {
	private static final String TAG = "MainAnalysis";
	private JSONObject json;
	private List<BaseModel> adData;
	private List<BaseModel> msgData;
	private List<GoodsModel> goodsData;
	private String code = "";
	private String msg = "";
	/**
	 * Stays 0 when the reply has no alreadyCalcIncome key.
	 */
	private double alreadyCalcIncome = 0;

	public MainAnalysis(JSONObject json) {
		super(json);
		this.json = json;
		code = getValue("Code");
		msg = getValue("Message");
		// The three lists are created before parsing, so their getters return an empty list, not
		// null, when a section is absent or parsing fails.
		adData = new ArrayList<BaseModel>();
		msgData = new ArrayList<BaseModel>();
		goodsData = new ArrayList<GoodsModel>();
		try {
			JSONObject result = new JSONObject(json.getString("Result").toString());

			// A failing get* here throws and skips every section below. The sections are parsed in
			// order: income, ads, messages, goods.
			if (result.has("alreadyCalcIncome")) {
				alreadyCalcIncome = result.getDouble("alreadyCalcIncome");
			}
			if (result.has("advertisements")) {
				JSONArray adArray = result.getJSONArray("advertisements");
				if (adArray != null) {
					analysisAd(adArray);
				}
			}

			if (result.has("beeAgentMessages")) {
				JSONArray msgArray = result.getJSONArray("beeAgentMessages");
				if (msgArray != null) {
					analysisMsg(msgArray);
				}
			}

			if (result.has("beeItemDtos")) {
				JSONArray goodsArray = result.getJSONArray("beeItemDtos");
				if (goodsArray != null) {
					analysisGoods(goodsArray);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each ad has its own try, so an entry missing a required key is left out and the loop goes on
	 * with the next entry. The add comes last, so a partly filled model is never added.
	 */
	private void analysisAd(JSONArray adArray) {
		for (int i = 0; i < adArray.length(); i++) {
			JSONObject object = (JSONObject) adArray.opt(i);
			BaseModel basePojo = new BaseModel();
			try {
				basePojo.setType(object.getInt("advertisementType"));
				basePojo.setId(object.getInt("advertisementId"));
				basePojo.setPicUrl(object.getString("bannerUrl"));
				// linkId itself is required; only an empty value skips setUrl, which leaves the
				// model's default URL.
				if (!StringUtils.isEmpty(object.getString("linkId"))) {
					basePojo.setUrl(object.getString("linkId"));
				}
				basePojo.setTitle(object.getString("title"));
				basePojo.setLinkValue(object.getString("linkValue"));
				adData.add(basePojo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * One try wraps the whole loop, so the first message lacking a key ends the loop. Later
	 * messages are lost, and earlier ones stay in the list.
	 */
	private void analysisMsg(JSONArray msgArray) {
		try {
			for (int i = 0; i < msgArray.length(); i++) {
				JSONObject object = (JSONObject) msgArray.opt(i);
				BaseModel baseModel = new BaseModel();
				baseModel.setId(object.getInt("messageId"));
				baseModel.setPicUrl(object.getString("picUrl"));
				baseModel.setTitle(object.getString("title"));
				baseModel.setDate(object.getString("created"));
				msgData.add(baseModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All six keys are required for each item, and a failure drops only that item because its add
	 * comes last.
	 */
	private void analysisGoods(JSONArray goodsArray) {
		for (int i = 0; i < goodsArray.length(); i++) {
			JSONObject object = (JSONObject) goodsArray.opt(i);
			GoodsModel goodsModel = new GoodsModel();
			try {
				goodsModel.setLocalItemId(object.getString("localItemId"));
				goodsModel.setPrice(object.getDouble("price"));
				goodsModel.setPicUrl(object.getString("picUrl"));
				goodsModel.setTitle(object.getString("title"));
				goodsModel.setPromotionPrice(object.getDouble("promotionPrice"));
				goodsModel.setCommission(object.getDouble("commission"));
				goodsData.add(goodsModel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses this class's own copy of the code, read from the same Code key as the base class.
	 */
	public boolean success() {
		return ("000".equals(code)) ? true : false;
	}

	public String msg() {
		return msg;
	}

	public List<BaseModel> getADDatas() {
		return adData;
	}

	public List<BaseModel> getMsgDatas() {
		return msgData;
	}

	public List<GoodsModel> getGoodsDatas() {
		return goodsData;
	}

	public double GetIncome() {
		return alreadyCalcIncome;
	}
}
