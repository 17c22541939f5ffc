/*
 * Parses a shop detail reply into one brand model, the shop's product models and a total count.
 * The brand fields and the products both come from the same Result object, and the products are
 * read from the beeProductModels array.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.BrandInfoModel;
import com.sylarix.fengshop.models.GoodsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandDetailAnalysis extends BaseAnalysis {
	private ArrayList<GoodsModel> datas = new ArrayList<GoodsModel>();
	private int totalCount = 0;
	private BrandInfoModel brandInfoModel;

	public BrandDetailAnalysis(JSONObject json) {
		super(json);
		brandInfoModel = new BrandInfoModel(); 
		try {
			JSONObject result = new JSONObject(json.getString("Result").toString());
			// total is required: if it is missing, no brand field or product is read and the count
			// stays 0.
			totalCount = result.getInt("total");
			brandInfoModel.setShopLogo(result.optString("tmallShopLog"));
			brandInfoModel.setShopName(result.optString("tmallShopName"));
			brandInfoModel.setSignature(result.optString("signature"));
			brandInfoModel.setShopId(result.optString("tmallShopId")); 
			// This replaces the logo set from tmallShopLog above, so the value under logo wins. If
			// logo is absent, optString makes the logo an empty string.
			brandInfoModel.setShopLogo(result.optString("logo"));
				JSONArray arr = result.getJSONArray("beeProductModels");
				for (int i = 0; i < arr.length(); i++) {
					GoodsModel goodsModel = new GoodsModel();
					JSONObject object = (JSONObject) arr.opt(i);
					goodsModel.setLocalItemId(object.optString("localItemId"));
					goodsModel.setPicUrl(object.optString("picUrl"));
					goodsModel.setTitle(object.optString("title"));
					goodsModel.setPublish(object.optBoolean("publish"));
					goodsModel.setRecommend(object.optBoolean("recommend"));					
					// A missing price, promotion price or commission becomes NaN through
					// optDouble, a missing flag 0 and a missing publish or recommend value false.
					goodsModel.setPrice(object.optDouble("price"));
					goodsModel.setFlag(object.optInt("flag"));
					goodsModel.setPromotionPrice(object.optDouble("promotionPrice"));
					goodsModel.setCommission(object.optDouble("commission"));
					goodsModel.setTmallShopId(object.optString("tmallShopId"));
					datas.add(goodsModel);
					}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public BrandInfoModel getBrandInfoModel() {
		return brandInfoModel;
	}

	public ArrayList<GoodsModel> getDatas() {
		return datas;
	}

	public int getTotalCount() {
		return totalCount;
	}

}
