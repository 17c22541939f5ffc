/*
 * Parses a brand-list reply into brand models and a total count. It also keeps its own copies of
 * the code and message, read from the same keys as the base class, and its success() and msg() use
 * them.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.android.fengshop.util.StringUtils;
import com.sylarix.fengshop.models.BrandInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandAnalysis extends BaseAnalysis {
	private List<BrandInfoModel> datas;
	private int total = 0;
	private JSONObject json;
	
	private String code = "";
	private String msg = "";

	public BrandAnalysis(JSONObject json, String jsonKeySum, String sonKeyArray) {
		super(json);
		this.json = json; 
		code = getValue("Code");
		msg = getValue("Message");
		datas = new ArrayList<BrandInfoModel>();
		try {
			JSONObject result = new JSONObject(json.getString("Result").toString());
			// When StringUtils.isEmpty reports the sum or array key empty, that part is skipped,
			// so the total stays 0 or the list stays empty.
			if (!StringUtils.isEmpty(jsonKeySum)) {
				total = result.getInt(jsonKeySum);
			}
			if (!StringUtils.isEmpty(sonKeyArray)) {
				JSONArray arr = result.getJSONArray(sonKeyArray);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject object = (JSONObject) arr.opt(i);
					SetValue(object);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one model per array entry. The five main fields use optString, so a missing key
	 * becomes an empty string.
	 */
	private void SetValue(JSONObject object) {
		BrandInfoModel info = new BrandInfoModel();
		info.setShopId(object.optString("tmallShopId"));
		info.setShopCode(object.optString("tmallShopCode"));
		info.setShopName(object.optString("tmallShopName"));
		info.setShopLogo(object.optString("logo"));
		info.setSignature(object.optString("signature"));
		// The test searches the whole serialized object for the text, so it also passes if the
		// word appears inside another key or value. When it fails the setter is not called and the
		// model keeps its default.
		if (object.toString().contains("created")) {
			info.setCreated(object.optString("created"));
		}
		if (object.toString().contains("contentInfo")) {
			info.setShopIntroduction(object.optString("contentInfo"));
		}
		datas.add(info);
	}

	public boolean success() {

		return ("000".equals(code)) ? true : false;
	}

	public String msg() {

		return msg;
	}

	public int getTotalCount() {
		return total;
	}

	public List<BrandInfoModel> getDatas() {
		return datas;
	}
}
