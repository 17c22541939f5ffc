/*
 * Parses a product-list reply into goods models and a total count, with the caller naming the
 * Result keys that hold the count and the array. Each entry's fields are read with opt calls, so a
 * missing field gives a default instead of ending the loop.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.android.fengshop.util.StringUtils;
import com.sylarix.fengshop.models.GoodsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAnalysis extends BaseAnalysis {
	private ArrayList<GoodsModel> datas = new ArrayList<GoodsModel>();
	private int totalCount = 0;

	public GoodsAnalysis(JSONObject json, String jsonKeySum, String sonKeyArray) {
		super(json);
		try {
			JSONObject result = new JSONObject(json.getString("Result").toString());
			// An empty key skips that part. A missing Result, or a named key that is absent, ends
			// parsing and keeps whatever was read so far.
			if (!StringUtils.isEmpty(jsonKeySum)) {
				totalCount = result.getInt(jsonKeySum);
			}
			if (!StringUtils.isEmpty(sonKeyArray)) {
				JSONArray arr = result.getJSONArray(sonKeyArray);
				for (int i = 0; i < arr.length(); i++) {
					GoodsModel goodsModel = new GoodsModel();
					JSONObject object = (JSONObject) arr.opt(i);
					goodsModel.setLocalItemId(object.optString("localItemId"));
					goodsModel.setPicUrl(object.optString("picUrl"));
					goodsModel.setTitle(object.optString("title"));
					goodsModel.setNick(object.optString("nick"));
					goodsModel.setPublish(object.optBoolean("publish"));
					goodsModel.setRecommend(object.optBoolean("recommend"));
					// A missing price, promotion price or commission becomes NaN, and a missing
					// publish or recommend value becomes false.
					goodsModel.setPrice(object.optDouble("price"));
					goodsModel.setPromotionPrice(object
							.optDouble("promotionPrice"));
					goodsModel.setCommission(object.optDouble("commission"));
					goodsModel.setTmallShopId(object.optString("tmallShopId"));
					goodsModel.setSummary(object.optString("summary"));
					goodsModel.setTmallShopName(object.optString("tmallShopName"));
					datas.add(goodsModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<GoodsModel> getDatas() {
		return datas;
	}

	public int getTotalCount() {
		return totalCount;
	}

}
