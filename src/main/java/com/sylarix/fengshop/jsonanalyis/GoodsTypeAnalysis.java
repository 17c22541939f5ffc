/*
 * Parses a category reply into a two-level tree: each entry of oneTypes becomes a top-level model,
 * and the entries of its twoTypes become that model's sub-type list. The total is read from the
 * Result object, not counted from the entries.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.android.fengshop.common.Debug;
import com.sylarix.fengshop.models.GoodsTypeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsTypeAnalysis extends BaseAnalysis {
	private ArrayList<GoodsTypeModel> datas = new ArrayList<GoodsTypeModel>();
	private int totalCount;

	public GoodsTypeAnalysis(JSONObject json) {
		super(json);
		try {
			// optString returns an empty string when Result is missing. That string fails to
			// parse, which leaves the list empty and the total 0.
			JSONObject result = new JSONObject(json.optString("Result").toString());
			totalCount = result.optInt("total");
			JSONArray arr = result.getJSONArray("oneTypes");
			Debug.d("GoodsType", "oneTypes");
			for (int i = 0; i < arr.length(); i++) {
				GoodsTypeModel goodsTypeModel = new GoodsTypeModel();
				
				JSONObject object = (JSONObject) arr.opt(i);
				
				
				ArrayList<GoodsTypeModel.SubGoodsTypeModel> subGoodsTypes;
				
				goodsTypeModel.setName(object.optString("name"));
				Debug.d("GoodsType", "name");
				goodsTypeModel.setId(object.optString("id"));
				Debug.d("GoodsType", "id");
				goodsTypeModel.setTotal(object.optInt("total"));
				
				// twoTypes is required: a top-level type without it ends the whole loop, so that
				// type and every later one are dropped.
				JSONArray jsonArray = object.getJSONArray("twoTypes");
				Debug.d("GoodsType", "twoTypes：" + jsonArray);
				
				// The sub-type list is attached after it is filled, so an empty twoTypes array
				// gives an empty list, not null.
				subGoodsTypes = new ArrayList<GoodsTypeModel.SubGoodsTypeModel>();
				for (int j = 0; j < jsonArray.length(); j++) {
					GoodsTypeModel.SubGoodsTypeModel subGoodsTypeModel = new GoodsTypeModel.SubGoodsTypeModel();
					JSONObject subType = (JSONObject) jsonArray.get(j);
					if (subType != null) {
						subGoodsTypeModel.setName(subType.optString("name"));
						Debug.d("GoodsType", "Sub name:" + subType.optString("name"));
						subGoodsTypeModel.setId(subType.optString("id"));
						Debug.d("GoodsType", "Sub id:" + subType);
						subGoodsTypes.add(subGoodsTypeModel);
					}
				}
				
				goodsTypeModel.setSubGoodsTypes(subGoodsTypes);
				datas.add(goodsTypeModel);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<GoodsTypeModel> getDatas() {
		return datas;
	}

	public int getTotalCount() {
		return totalCount;
	}

}
