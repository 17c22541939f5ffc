/*
 * Reads the three income figures from Result into one MyIncomeInfoModel and keeps the top-level
 * Code.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.MyIncomeInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIncomeAnalysis extends BaseAnalysis {
	private MyIncomeInfoModel info;
	private int code;

	public MyIncomeAnalysis(JSONObject json) {
		super(json);
		try {
			info = new MyIncomeInfoModel();
			JSONObject jsonObject = new JSONObject(json.getString("Result"));
			code = json.getInt("Code");
			// Amounts arrive as text and go through Float.parseFloat; a non-numeric value throws
			// NumberFormatException, which this catch does not handle, so it reaches the caller.
			float totalIncome = Float.parseFloat(jsonObject
					.getString("totalIncome"));
			float waitCalcIncome = Float.parseFloat(jsonObject
					.getString("waitCalcIncome"));
			float alreadyCalcIncome = Float.parseFloat(jsonObject
					.getString("alreadyCalcIncome"));

			info.setAlreadyCalcIncome(alreadyCalcIncome);
			info.setTotalIncome(totalIncome);
			info.setWaitCalcIncome(waitCalcIncome);

		} catch (JSONException e) {
			// On a JSON error info is still a model, but an empty one, since the setters run only
			// after all three values are read.
			e.printStackTrace();
		}
	}

	public MyIncomeInfoModel getMyIncomeInfo() {
		return info;
	}

}
