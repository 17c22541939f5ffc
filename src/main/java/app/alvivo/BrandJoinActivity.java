/*
 * Shows a brand passed in the serializable "BrandInfoModel" extra, with a join button whose
 * request depends on the "isFirst" extra. With isFirst 1, GetBeeShopLogin sends the brand code
 * with the user's nick, authentication status and logo; a reply with positive user and business
 * ids and a business name is saved through SqliteUtils, loaded into Constants.cust, and leads to
 * MainActivity. Otherwise CommitLinkBusiness links the current user to the brand code and, on
 * success, broadcasts "action_add_brand_success", returns RESULT_OK and closes. Both onFailure
 * handlers are empty, so a failed request leaves the screen as it is.
 */
package app.alvivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.NetUtil;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.widget.RoundedImageView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.models.BrandInfoModel;
import com.sylarix.fengshop.models.CustomerModel;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandJoinActivity extends BaseActivity {

	private BrandInfoModel info = new BrandInfoModel();
	private int isFirst = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_brand_join,
				R.layout.title_default);
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("品牌商");
		Intent intent = getIntent();
		// Replaces the model created at the field; without the extra it becomes null and initData
		// skips filling the views.
		info = (BrandInfoModel) intent.getSerializableExtra("BrandInfoModel");
		isFirst = intent.getIntExtra("isFirst", 0);
		findViewById(R.id.ibt_back).setOnClickListener(mCKListener);
		findViewById(R.id.tv_join).setOnClickListener(mCKListener);
		boolean hasJoin = intent.getBooleanExtra("extra_has_join_brand", false);
		TextView tvJoin = (TextView) findViewById(R.id.tv_join);
		// setOnClickListener above makes the view clickable, so setClickable(false) must come
		// after it to keep an already joined brand from being tapped.
		if (hasJoin) {
			tvJoin.setBackgroundResource(R.drawable.brand_join_bg_disabled);
			tvJoin.setClickable(false);
			tvJoin.setText("已加入");
		}
	}

	@Override
	public void initData() {
		if (info != null) {
			((TextView) findViewById(R.id.tv_title)).setText(info
					.getShopName());
			RoundedImageView iv_shopLogo = (RoundedImageView) findViewById(R.id.iv_shopLogo);
			ImageManager.getInstance().show(iv_shopLogo,
					info.getShopLogo() + "_150x150q90.jpg");
			((TextView) findViewById(R.id.tv_shopName)).setText(info
					.getShopName());
			((TextView) findViewById(R.id.tv_shopIntroduction)).setText(info
					.getSignature());
		}
	}

	private View.OnClickListener mCKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibt_back:
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			case R.id.tv_join:
				// A null info takes the same branch as a missing connection and shows the
				// no-network toast.
				if (NetUtil.isNetworkConnected() && info != null) {
					if (isFirst == 1) {
						GetBeeShopLogin();
					} else {
						CommitLinkBusiness();
					}
				} else {
					ToastUtil.showNotNetToast();
				}
				break;
			}
		}
	};

	public void GetBeeShopLogin() {
		String businessCode = info.getShopCode();
		String userNick = Constants.cust.getUserNick();
		String authStatus = Constants.cust.getAuthenticated();
		String logo = Constants.cust.getLogourl();
		TaoXiaoDianApi.getInstance(this).GetBeeShopLogin(businessCode,
				userNick, authStatus, logo, new HttpCallBack(this) {

					@Override
					public void onSuccess(JSONObject response) {
						try {
							BaseAnalysis analysis = new BaseAnalysis(response);
							if (analysis.success()) {
								// getString returns the Result value as text whether it is a
								// nested object or a JSON string, and either is then parsed; a
								// missing key or bad text throws JSONException, which is only
								// printed.
								JSONObject jsonObject = new JSONObject(response
										.getString("Result").toString());
								int userid = jsonObject.getInt("UserId");
								int businessid = jsonObject.getInt("BusinessId");
								String businessName = jsonObject
										.getString("BusinessName");
								if (userid > 0 && businessid > 0
										&& !StringUtils.isEmpty(businessName)) {
									CustomerModel cust = new CustomerModel();
									cust.setUserId(userid);
									cust.setBusinessId(businessid + "");
									cust.setBusinessName(businessName);
									// The database is updated before Constants.GetCustomer, so the
									// customer read afterwards carries the new user and business
									// ids when MainActivity starts.
									SqliteUtils.getInstance(
											BrandJoinActivity.this)
											.updateCustomerInfo(cust);
									Constants.GetCustomer(BrandJoinActivity.this);
									startActivity(new Intent(
											BrandJoinActivity.this,
											MainActivity.class));
									finish();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(VolleyError error) {

					}
				});

	}

	public void CommitLinkBusiness() {
		int userId = Constants.cust.getUserId();
		String businessCode = info.getShopCode();

		TaoXiaoDianApi.getInstance(this).CommitLinkBusiness(userId,
				businessCode, new HttpCallBack(this) {

					@Override
					public void onSuccess(JSONObject response) {
						BaseAnalysis analysis = new BaseAnalysis(response);
						if (analysis.success()) {
							// Any screen whose setIntentFilter includes this action gets it
							// through onReceiveBroadCast while its receiver is registered.
							sendBroadcast(new Intent("action_add_brand_success"));
							setResult(RESULT_OK);
							finish();
							overridePendingTransition(R.anim.push_right_in,
									R.anim.push_right_out);
						}
					}

					@Override
					public void onFailure(VolleyError error) {

					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The back key closes with the right-slide animation, as BaseActivity.finishAnimation does,
	 * and returns false as the base version does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
