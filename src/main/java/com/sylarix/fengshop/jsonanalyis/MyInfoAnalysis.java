/*
 * Copies the user's profile fields from the Result object into a MyInfoModel, mapping each
 * response key to a differently named setter.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.MyInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoAnalysis extends BaseAnalysis
{
	
	private MyInfoModel myInfo = null;
	public MyInfoAnalysis(JSONObject json)
	{
		super(json);
		try {
			myInfo = new MyInfoModel();
			JSONObject jsonObject=new JSONObject(json.getString("Result"));
			
			// Each getString throws on a missing key, so fields are set in order up to the first
			// absent one and the rest stay unset; getMyInfo still returns the model.
			myInfo.setLogourl(jsonObject.getString("avatarUrl"));
			myInfo.setName(jsonObject.getString("fullName"));
			myInfo.setGender(jsonObject.getString("sex"));
			myInfo.setMobile(jsonObject.getString("phone"));
			myInfo.setProvice(jsonObject.getString("province"));
			myInfo.setCity(jsonObject.getString("city"));
			myInfo.setArea(jsonObject.getString("district"));
			myInfo.setAddress(jsonObject.getString("address"));
			myInfo.setUsernick(jsonObject.getString("nick"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public MyInfoModel getMyInfo() {
		return myInfo;
	}

}
