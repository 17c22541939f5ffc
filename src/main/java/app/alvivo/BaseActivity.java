/*
 * Base for this package's screens, built around a two-layout onCreate overload. It records the
 * activity as current, loads the shared customer into Constants.cust when absent, applies the
 * content layout and an optional custom title layout, then runs the initView, initData and
 * setListener hooks in that order. A subclass that calls setIntentFilter before onStart gets
 * matching broadcasts forwarded to onReceiveBroadCast; the receiver lives from onStart until
 * onDestroy. It also offers launch and close helpers with slide animations, a title-bar progress
 * indicator and login checks on Constants.cust.
 */
package app.alvivo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.android.fengshop.common.App;
import com.android.fengshop.common.Constants;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity 父类
 * 
 */
public abstract class BaseActivity extends FragmentActivity {

	public static final boolean IS_PUBLIC = false;
	public static final int MAIN_ACTIVITY_START = 0;
	public static final int BRAND_ACTIVITY_RESULT = 2;
	public static final int GOODS_ONLINE_ACTIVITY_RESULT = 3;
	public static final int SHOP_EDIT_ACTIVITY_RESULT = 4;
	public static final int LOGIN_ACTIVITY_RESULT = 5;
	public static final int TOP_LOGIN_RESULT = 7;
	public static final int MY_COLLECTION_RESULT = 8;
	public static final int SHOP_ACTIVITY_RESULT = 9;
	public static final int BRAND_GROUP_ACTIVITY_RESULT = 10;
	public static final int GAME_H5_RESULT = 11;
	public static final int MY_INFO_RESULT = 12;
	public static final int HOT_GOODS_RESULT = 13;
	public static final String TYPE = "type";
	public static final String PRODUCTINFO = "productInfo";
	public static final String GOODS_NEED_SHARE = "share";
	public static final int GOODS_RECODE_ID = 1;
	public static final int GOODS_ITEM_ID = 2;
	public static final int SELECT_CITY_RESULT = 14;
	public static final int LABLE_EDIT_RESULT = 15;
	public static final String TRANSFER_CATALOG = "catalog";

	private BroadcastReceiver broadcastReceiver;
	private IntentFilter intentFilter;
	private ProgressBar pb_loading;
	private boolean shouldRegister = false;

	/**
	 * Subclasses call this from their own onCreate. A layoutActionBar of 0 means no custom title,
	 * which also leaves pb_loading null, so startLoading and stopLoading then do nothing.
	 */
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState, int layout,
			int layoutActionBar) {
		super.onCreate(savedInstanceState);
		// 记录当前 Activity 对象
		App.getContext().setCurrentActivity(this);
		if (Constants.cust == null)
			Constants.GetCustomer(this);
		// requestWindowFeature is only accepted before setContentView, while setFeatureInt needs
		// the content already set, so the title layout is applied in two steps around it.
		if (layoutActionBar != 0) {
			// 使用自定义标题栏
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		// 设置布局文件
		setContentView(layout);
		if (layoutActionBar != 0) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					layoutActionBar);
			pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		}
		// The hooks run last, once the layout exists, so their findViewById calls find the views.
		init();
	}

	/**
	 * Only stores the filter; registration waits for the next onStart, so calling this from
	 * initView or initData (both run inside onCreate) covers the first start.
	 */
	public void setIntentFilter(IntentFilter mIntentFilter) {
		this.intentFilter = mIntentFilter;
		this.shouldRegister = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		registerBroadCast();
	}

	private void unRegisterBroadCast() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	/**
	 * The null check keeps repeated onStart calls from registering a second receiver; once
	 * created, the same receiver stays registered across stop and restart.
	 */
	private void registerBroadCast() {
		if (broadcastReceiver == null && shouldRegister) {
			broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onReceiveBroadCast(context, intent);
				}
			};
			registerReceiver(broadcastReceiver, intentFilter);
		}
	}

	/**
	 * 广播接收器监听，子类要重写以处理事件
	 * 
	 * @param intent
	 */
	public void onReceiveBroadCast(Context context, Intent intent) {

	}

	public void finish(boolean animation) {
		finish();
	}

	/**
	 * overridePendingTransition only takes effect right after startActivity or finish, so it
	 * follows both; with isFinish true the current screen closes behind the new one.
	 */
	public void startActivity(Intent intent, boolean isFinish) {
		super.startActivity(intent);
		if (isFinish)
			this.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			boolean isFinish) {
		super.startActivityForResult(intent, requestCode);
		if (isFinish)
			this.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (Constants.cust == null)
			Constants.GetCustomer(this);
	}

	/**
	 * A missing customer is loaded once and counts as logged in only with a non-empty shop id, a
	 * non-zero user id and a non-empty business id; an already loaded customer returns true
	 * without these checks.
	 */
	public boolean loginState() {
		boolean loggedIn = false;
		if (Constants.cust == null) {
			Constants.GetCustomer(this);
			if (Constants.cust != null
					&& !Constants.cust.getShopId().equals("")
					&& (Constants.cust.getUserId() != 0)
					&& !Constants.cust.getBusinessId().equals("")) {
				loggedIn = true;
			}
		} else
			loggedIn = true;

		return loggedIn;
	}

	/**
	 * 判断登录类型
	 * 
	 * @return true : 专家登录 false : 普通用户
	 */
	protected boolean isExpertShop() {
		return (Constants.cust != null) && (Constants.cust.getExpertId() != 0);
	}

	public void init() {
		initView();
		initData();
		setListener();
	}

	/**
	 * The visibility checks make repeated start or stop calls no-ops.
	 */
	public void startLoading() {
		if (pb_loading != null) {
			if (pb_loading.getVisibility() == View.GONE)
				pb_loading.setVisibility(View.VISIBLE);
		}
	}

	public void stopLoading() {
		if (pb_loading != null) {
			if (pb_loading.getVisibility() == View.VISIBLE)
				pb_loading.setVisibility(View.GONE);
		}
	}

	public void finishAnimation() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void initView() {
	}

	public void initData() {
	}

	public void setListener() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finishAnimation();
		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances registerBroadCast from onStart; unRegisterBroadCast clears the field, so a
		// second call does nothing.
		unRegisterBroadCast();
		TaoXiaoDianApi.getInstance(this).cancleAll(this);
	}
}
