/*
 * Shows the logged-in user's income summary as three numbers: total, waiting to be settled, and
 * already settled. initView finds the three TextViews, and initData asks TaoXiaoDianApi for the
 * figures and fills those views when the response arrives, so the views must be found before that
 * response.
 */
package com.sylarix.fengshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.alvivo.R;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.MyIncomeAnalysis;
import com.sylarix.fengshop.models.MyIncomeInfoModel;

import org.json.JSONObject;

/**
 * 我的佣金总览
 *
 */
public class MyIncomeTotalFragment extends U1CityFragment{
	
	protected static final String TAG = "MyIncomeTotalFragment";
	private TextView incomeTotal;
	private TextView income_no;
	private TextView income_have;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_my_income_total, true, true);
	}
	
	@Override
	public void onClick(View v) {
	
	}
	
	@Override
	public void initView() {
		super.initView();
		incomeTotal = (TextView) findViewById(R.id.my_income__info_total);
		income_no = (TextView) findViewById(R.id.my_income_info_nocome);
		income_have = (TextView) findViewById(R.id.my_income_info_havecome);
	}
	
	@Override
	public void initData() {
		super.initData();
		// Uses Constants.cust's user id, so a logged-in customer is needed.
		TaoXiaoDianApi.getInstance(getActivity()).getBeeIncome(Constants.cust.getUserId(),
				new HttpCallBack(this) {
					@Override
					public void onSuccess(JSONObject response) {
						MyIncomeAnalysis analysis = new MyIncomeAnalysis(response);
						MyIncomeInfoModel info = analysis.getMyIncomeInfo();
						// A response that gives no info leaves all three views unchanged.
						if (info != null) {
							// Adding "" passes a string to setText, so a number is shown as text
							// rather than taken as a resource id by setText(int).
							incomeTotal.setText(info.getTotalIncome() + "");
							income_no.setText(info.getWaitCalcIncome() + "");
							income_have.setText(info.getAlreadyCalcIncome() + "");
						}
					}
					
					@Override
					public void onFailure(VolleyError error) {
					
					}
				});
	}
	
	@Override
	public void onRefresh() {
	
	}
}
