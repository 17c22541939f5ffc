/*
 * Parses one tab of shared content: type 0 selects the goods branch, and any other value selects
 * the article branch. Each branch creates only its own list, so the getter for the other branch
 * returns null; both set totalCount from Result.total. Callers must use the getter that matches
 * the type they passed.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.GoodsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShareTabAnalysis extends BaseAnalysis {
	private List<GoodsModel> goodsModels;
	private List<ArticleInfoModel> articleInfoModels;
	private int totalCount;

	public MyShareTabAnalysis(JSONObject json, int type) {
		super(json);

		if (type == 0) {
			analysisForGoods(json);
		} else {
			analysisForArticle(json);
		}
	}

	private void analysisForArticle(JSONObject json) {
		articleInfoModels = new ArrayList<ArticleInfoModel>();
		try {

			JSONObject jsonObject = new JSONObject(json.getString("Result")
					.toString());

			totalCount = jsonObject.getInt("total");

			// The list is read as a string and parsed again, so either a nested array or a
			// JSON-encoded string is accepted.
			JSONArray jsonArray = new JSONArray(jsonObject
					.getString("beeShareWikipediaModelList"));

			for (int i = 0; i < jsonArray.length(); i++) {
				ArticleInfoModel articleInfoModel = new ArticleInfoModel();
				JSONObject jsonObjectItem = (JSONObject) jsonArray.opt(i);

				String title = jsonObjectItem.getString("title");
				String picUrl = jsonObjectItem.getString("picUrl");
				// getInt throws on a missing or non-numeric itemWikiId, which ends the loop with
				// the earlier articles kept.
				int wikiId = jsonObjectItem.getInt("itemWikiId");
				String summary = jsonObjectItem.getString("summary");

				articleInfoModel.setTitle(title);
				articleInfoModel.setPicurl(picUrl);
				articleInfoModel.setArticleId(wikiId);
				articleInfoModel.setSummary(summary);

				articleInfoModels.add(articleInfoModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void analysisForGoods(JSONObject json) {
		goodsModels = new ArrayList<GoodsModel>();
		try {
			JSONObject jsonObject = new JSONObject(json.getString("Result")
					.toString());

			totalCount = jsonObject.getInt("total");

			JSONArray jsonArray = new JSONArray(jsonObject
					.getString("beeShareItemModelList"));

			for (int i = 0; i < jsonArray.length(); i++) {
				GoodsModel goodsModel = new GoodsModel();
				JSONObject jsonObjectItem = (JSONObject) jsonArray.opt(i);

				String title = jsonObjectItem.getString("title");
				String picUrl = jsonObjectItem.getString("picUrl");
				double price = jsonObjectItem.getDouble("price");
				// The goods model's commission is filled from the response's income field, not a
				// commission key.
				double commission = jsonObjectItem.getDouble("income");
				String id = jsonObjectItem.getString("localItemId");
				String tmallShopName = jsonObjectItem.getString("tmallShopName");

				goodsModel.setPrice(price);
				goodsModel.setCommission(commission);
				goodsModel.setTitle(title);
				goodsModel.setPicUrl(picUrl);
				// localItemId must be decimal integer text; otherwise Integer.parseInt throws
				// NumberFormatException, which the JSONException catch does not handle, so the
				// exception leaves the constructor.
				goodsModel.setId(Integer.parseInt(id));
				goodsModel.setTmallShopName(tmallShopName);
				// An item without promotionPrice keeps the model's default.
				if (jsonObjectItem.has("promotionPrice")) {
					goodsModel.setPromotionPrice(jsonObjectItem.getDouble("promotionPrice"));
				}

				goodsModels.add(goodsModel);
			}

		} catch (JSONException e) {
			// A JSON error keeps the items parsed so far; totalCount stays 0 if total was not
			// reached.
			e.printStackTrace();
		}
	}

	public List<GoodsModel> getDatasForGoods() {
		return goodsModels;
	}

	public List<ArticleInfoModel> getDatasForArticle() {
		return articleInfoModels;
	}

	public int getTotalCount() {
		return totalCount;
	}

}
