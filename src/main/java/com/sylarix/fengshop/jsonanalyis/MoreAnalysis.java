/*
 * Parses a paged list response into goods and shop entries plus a total count. The constructor
 * does all the work: it reparses the Result field, reads total, then builds one GoodsModel per
 * element of moreLocalItemModel and one BrandInfoModel per element of moreTmallShopModel. The
 * getters only return what the constructor built, so after a failed parse they return partial
 * lists.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.BrandInfoModel;
import com.sylarix.fengshop.models.GoodsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAnalysis extends BaseAnalysis {
	private ArrayList<GoodsModel> goodsModels = new ArrayList<GoodsModel>();
	private ArrayList<BrandInfoModel> brandInfoModels = new ArrayList<BrandInfoModel>();
	private int totalCount = 0;

	// 构造方法将接口返回的json字符串传进来进行解析
	public MoreAnalysis(JSONObject json) {
		super(json);
		try {
			// Result is read as text and parsed again, so it works whether the response holds a
			// nested object or a JSON-encoded string.
			JSONObject result = new JSONObject(json.getString("Result")
					.toString());

			this.totalCount = result.getInt("total");

			JSONArray goodsArray = result.getJSONArray("moreLocalItemModel");

			for (int i = 0; i < goodsArray.length(); i++) {
				GoodsModel goodsModel = new GoodsModel();
				JSONObject object = (JSONObject) goodsArray.opt(i);
				goodsModel.setLocalItemId(object.optString("localItemId"));
				goodsModel.setPicUrl(object.optString("picUrl"));
				goodsModel.setTitle(object.optString("title"));
				goodsModel.setPublish(object.optBoolean("publish"));
				goodsModel.setRecommend(object.optBoolean("recommend"));
				goodsModel.setPrice(object.optDouble("price"));
				// Unlike the opt calls around it, getString throws when tmallShopName is absent;
				// the catch then ends both loops, keeping earlier goods and leaving the brand list
				// empty.
				goodsModel.setTmallShopName(object.getString("tmallShopName"));

				// optDouble yields NaN for a missing or non-numeric value; boxing allows the isNaN
				// test, so the setter is skipped and the model keeps its default.
				Double promotionPrice = object.optDouble("promotionPrice");
				if (!promotionPrice.isNaN()) {
					goodsModel.setPromotionPrice(promotionPrice);
				}
				
				goodsModel.setCommission(object.optDouble("commission"));
				goodsModel.setTmallShopId(object.optString("tmallShopId"));

				goodsModels.add(goodsModel);
			}

			JSONArray brandArray = result.getJSONArray("moreTmallShopModel");
			for (int i = 0; i < brandArray.length(); i++) {
				JSONObject obj = brandArray.getJSONObject(i);
				BrandInfoModel info = new BrandInfoModel();
				info.setShopId(obj.optString("tmallShopId"));
				info.setShopCode(obj.optString("tmallShopCode"));
				info.setShopName(obj.optString("tmallShopName"));
				info.setShopLogo(obj.optString("logo"));
				info.setSignature(obj.optString("signature"));
				info.setCreated(obj.optString("created"));

				brandInfoModels.add(info);
			}

		} catch (JSONException e) {
			// Any JSON error stops parsing early; the lists keep what was read so far, and
			// totalCount stays 0 if Result or total could not be read.
			e.printStackTrace();
		}
	}

	public ArrayList<GoodsModel> getGoodsModels() {
		return goodsModels;
	}

	public ArrayList<BrandInfoModel> getBrandInfoModels() {
		return brandInfoModels;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
