/*
 * Shows the logged-in user's "me" tab: a title bar with a message icon, the total income, the
 * avatar and nickname, and rows that open other screens. initData and onRefresh both call getData,
 * which sends two independent requests keyed by the stored customer's user id. One request fills
 * the income total. The other fills the avatar and nickname and, when a logo URL comes back, saves
 * it into the stored customer record and reloads Constants.cust. Request failures are ignored, so
 * the previous values stay on screen. All clicks go through onClick, which switches on the view
 * id.
 */
package com.sylarix.fengshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.alvivo.LoginActivity;
import app.alvivo.MyCollectionActivity;
import app.alvivo.MyIncomeActivity;
import app.alvivo.MyInfoActivity;
import app.alvivo.MyMsgActivity;
import app.alvivo.MyOrderActivity;
import app.alvivo.MySettingActivity;
import app.alvivo.MyShareActivity;
import app.alvivo.R;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.widget.RoundedImageView;
import com.android.fengshop.util.StringUtils;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.MyInfoAnalysis;
import com.sylarix.fengshop.jsonanalyis.UserInfoAnalysis;
import com.sylarix.fengshop.models.CustomerModel;
import com.sylarix.fengshop.models.MyInfoModel;

import org.json.JSONObject;

public class MeFragment extends U1CityFragment {

	private TextView my_income_total;
	private RoundedImageView user_image;
	private TextView user_name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_me, true, true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("我");
		((TextView) findViewById(R.id.tv_title)).setTextSize(20);
		((ImageButton) findViewById(R.id.ibt_back)).setVisibility(View.INVISIBLE);
		// The title bar's share icon is reused as the message button: its drawable is replaced, it
		// is made visible, and a click opens MyMsgActivity.
		ImageView iv_news = ((ImageView) findViewById(R.id.iv_share));
		iv_news.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_title_news));
		iv_news.setVisibility(View.VISIBLE);
		findViewById(R.id.my_income).setOnClickListener(this);
		findViewById(R.id.my_info_detail).setOnClickListener(this);
		findViewById(R.id.my_setting).setOnClickListener(this);
		findViewById(R.id.me_collection_rl).setOnClickListener(this);
		findViewById(R.id.my_share).setOnClickListener(this);
		findViewById(R.id.my_order).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);//消息
		findViewById(R.id.my_add_beeShopCode).setOnClickListener(this);
		my_income_total = (TextView) findViewById(R.id.my_in_come_total);
		user_image = (RoundedImageView) findViewById(R.id.me_user_image);
		user_name = (TextView) findViewById(R.id.me_user_name);
	}

	@Override
	public void initData() {
		getData();
	}

	private void getData() {
		// The two requests are independent, so their replies can arrive in either order and each
		// one updates only its own views.
		TaoXiaoDianApi.getInstance(getActivity()).getBeeIncome(Constants.cust.getUserId(), new HttpCallBack(this) {
			@Override
			public void onSuccess(JSONObject response) {
				UserInfoAnalysis analysis = new UserInfoAnalysis(response);
				// The total income is shown with a yuan sign prefix, taken from the parsed user
				// info.
				my_income_total.setText("￥" + analysis.getUserInfo().getTotalIncome());
			}

			@Override
			public void onFailure(VolleyError error) {

			}
		});

		TaoXiaoDianApi.getInstance(getActivity()).getBeeAgentInfo(Constants.cust.getUserId(), new HttpCallBack(this) {
			@Override
			public void onSuccess(JSONObject response) {
				MyInfoAnalysis analysis = new MyInfoAnalysis(response);
				MyInfoModel info = analysis.getMyInfo();
				ImageManager.getInstance().show(user_image, info.getLogourl());
				user_name.setText(info.getUsernick());

				// Only a nonempty logo URL is saved. Constants.cust is changed in place, written
				// to SQLite, and then reloaded through GetCustomer so later screens read the
				// stored copy.
				if (!StringUtils.isEmpty(info.getLogourl())) {
					CustomerModel customerInfo = Constants.cust;
					customerInfo.setLogourl(info.getLogourl());
					SqliteUtils.getInstance(getActivity()).updateCustomerInfo(customerInfo);
					Constants.GetCustomer(getActivity());
				}

			}

			@Override
			public void onFailure(VolleyError error) {

			}
		});
	}

	@Override
	public void setListener() {
		super.setListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_info_detail:
			startActivity(new Intent(getActivity(), MyInfoActivity.class), false);
			break;
		case R.id.my_income:
			startActivity(new Intent(getActivity(), MyIncomeActivity.class), false);
			break;
		case R.id.my_order:
			startActivity(new Intent(getActivity(), MyOrderActivity.class), false);
			break;
		case R.id.me_collection_rl:
			startActivity(new Intent(getActivity(), MyCollectionActivity.class), false);
			break;
		case R.id.my_share:
			startActivity(new Intent(getActivity(), MyShareActivity.class), false);
			break;
		case R.id.my_add_beeShopCode:
			// Opens LoginActivity with the extras isFirst = 3 and isBack = 1, which LoginActivity
			// reads when it starts.
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("isFirst", 3);
			intent.putExtra("isBack", 1);
			startActivity(intent, false);
			break;
		case R.id.my_setting:
			startActivity(new Intent(getActivity(), MySettingActivity.class), false);
			break;
		case R.id.iv_share://消息
			startActivity(new Intent(getActivity(), MyMsgActivity.class), false);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * A pull to refresh repeats both requests, updating the income, avatar and nickname.
	 */
	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
