/*
 * Reads the top-level Code and Result.totalIncome into a UserInfoModel.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.UserInfoModel;

import org.json.JSONObject;

public class UserInfoAnalysis extends BaseAnalysis {
	UserInfoModel userInfo = null;
	private int code;

	public UserInfoAnalysis(JSONObject json) {
		super(json);
		try {
			userInfo = new UserInfoModel();

			JSONObject jsonObject = new JSONObject(json.getString("Result"));
			code = json.getInt("Code");

			float totalIncome = Float.parseFloat(jsonObject
					.getString("totalIncome"));
			userInfo.setCode(code);
			userInfo.setTotalIncome(totalIncome);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public UserInfoModel getUserInfo() {
		return userInfo;

	}

}
