/*
 * Parses a page of article entries from Result.itemWikipediaList into ArticleInfoModel objects;
 * success() is true only when the inherited getValue returns "000" for Code.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.android.fengshop.util.StringUtils;
import com.sylarix.fengshop.models.ArticleInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoAnalysis extends BaseAnalysis {
	private String code = "";
	private String msg = "";
	private List<ArticleInfoModel> adData;
	private int articleMoreTotal = 0;
	public ProductInfoAnalysis(JSONObject json) {
		super(json);
		code = getValue("Code");
		msg = getValue("Message");
		adData = new ArrayList<ArticleInfoModel>();
		try {
			JSONObject result = new JSONObject(json.getString("Result").toString());
			// The check searches the whole serialized Result text, not only its keys; when it
			// matches, getInt still needs a numeric total key or parsing stops here.
			if(result.toString().contains("total")){
				articleMoreTotal = result.getInt("total");
			}
			JSONArray array = result.getJSONArray("itemWikipediaList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.opt(i);
				ArticleInfoModel info = new ArticleInfoModel();
				info.setTitile(obj.getString("title"));
				info.setPicurl(obj.getString("picUrl"));
				info.setSummary(obj.getString("summary"));
				info.setCreated(obj.getString("created"));
				info.setItemWikipediaType(obj.getString("itemWikipediaType"));
				info.setArticleId(obj.getInt("itemWikipediaId"));
				// Only isCollect 1 sets collect; any other integer leaves the model's default.
				if(obj.getInt("isCollect") == 1){
					info.setCollect(true);
				}
				info.setPicAspectRatio(obj.getDouble("picAspectRatio"));
				String strIsPraise=obj.getString("isPraise");
				// isPraise is read as text so that an empty value can be skipped; any other value
				// must parse as an int, or NumberFormatException escapes the catch.
				if(!StringUtils.isEmpty(strIsPraise)){
					info.setIsPraise(Integer.parseInt(obj.getString("isPraise")));
				}
				info.setPraiseNum(obj.getInt("praiseNum"));
				adData.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean success() {
		return "000".equals(code);
	}

	@Override
	public String msg() {
		return msg;
	}

	public List<ArticleInfoModel> getProductDatas() {
		return adData;
	}
	
	public int getTotal(){
		return articleMoreTotal;
	}
}
