/*
 * Turns a server reply into a total count and a list of article models. The base constructor reads
 * the status and message first. This constructor then parses the Result text into an object, reads
 * the total under the caller's sum key and builds one model per entry of the array under the
 * caller's array key.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.ArticleInfoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticlesAnalysis extends BaseAnalysis {
	private ArrayList<ArticleInfoModel> datas = new ArrayList<ArticleInfoModel>();
	private int totalCount = 0;

	public ArticlesAnalysis(JSONObject json, String sumkey, String arraykey) {
		super(json);
		try {
			// Result is read as a string and parsed again. A missing Result or sum key leaves the
			// total 0 and the list empty, while a missing array key keeps the total already read.
			JSONObject result = new JSONObject(json.getString("Result").toString());
			totalCount = result.getInt(sumkey);

			JSONArray arr = result.getJSONArray(arraykey);
			for (int i = 0; i < arr.length(); i++) {
				ArticleInfoModel info = new ArticleInfoModel();
				JSONObject object = (JSONObject) arr.opt(i);
				info.setTitle(object.optString("title"));
				info.setPicurl(object.optString("picUrl"));
				info.setItemWikipediaType(object.optString("itemWikipediaType"));
				// Only the value 1 marks the article as collected; any other, missing or
				// non-numeric value leaves the model's default.
				if (object.optInt("isCollect") == 1) {
					info.setCollect(true);
				}
				info.setArticleId(object.optInt("itemWikipediaId"));
				info.setSummary(object.optString("summary"));
				info.setCreated(object.optString("created"));
				datas.add(info);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public ArrayList<ArticleInfoModel> getDatas() {
		return datas;
	}

	public int getTotalCount() {
		return totalCount;
	}

}
