/*
 * Parses a notice-list reply into BaseModel entries holding the title, date, picture address and
 * message id, plus the total count.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainNoticeAnalysis extends BaseAnalysis {

	private List<BaseModel> mainNoticeList = new ArrayList<BaseModel>();
	private int totalCount;

	public MainNoticeAnalysis(JSONObject json) {
		super(json);
		try {
			JSONObject jsonObject = new JSONObject(json.getString("Result")
					.toString());
			totalCount = jsonObject.getInt("total");
			// rows is read as a string and parsed again as an array. A missing rows key leaves the
			// list empty but keeps the total read above.
			JSONArray jsonArray = new JSONArray(jsonObject.getString("rows"));
			for (int i = 0; i < jsonArray.length(); i++) {
				BaseModel baseModel = new BaseModel();
				JSONObject jsonObjectItem = (JSONObject) jsonArray.opt(i);
				// All four keys are required: the first row lacking one stops the loop, and
				// earlier rows are kept.
				String title = jsonObjectItem.getString("title");
				String date = jsonObjectItem.getString("created");
				String picUrl = jsonObjectItem.getString("picUrl");
				int id = jsonObjectItem.getInt("messageId");
				baseModel.setTitle(title);
				baseModel.setDate(date);
				baseModel.setPicUrl(picUrl);
				baseModel.setId(id);
				mainNoticeList.add(baseModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<BaseModel> getDatas() {
		return mainNoticeList;
	}
}
