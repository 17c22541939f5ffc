/*
 * Hosts the app's main tabbed screen: four fragments (home, news, discover, me) sit in a fragment
 * tab host, and a row of TextViews in tab_rg_menu switches between them. Each tab change goes
 * through the same steps: setCurrentTab on mTabHost, viewHandler to repaint the bar, and
 * lastTabCurrent to record the index. onResume reads that index to repaint the bar, and it is also
 * saved and restored with instance state. Tab index 2 needs a login, which is started through
 * TBaoAuthUtil. The activity also starts push registration and an alias, listens for exit and
 * go-home broadcasts, exits on a double back press, and can take a one-shot location fix into
 * preferences.
 */
package app.alvivo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.util.PreferencesUtils;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.util.TBaoAuthUtil;
import com.android.fengshop.util.StringUtils;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.u1city.shop.view.U1CityFragmentTabHost;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.sylarix.fengshop.fragment.MainFragment;
import com.sylarix.fengshop.fragment.MeFragment;
import com.sylarix.fengshop.fragment.MoreFragment;
import com.sylarix.fengshop.fragment.ProductFragment;
import com.sylarix.fengshop.fragment.U1CityFragment;
import com.sylarix.fengshop.models.TabItem;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.C;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the location listener, as the Runnable posted as the location timeout, and as the auth
 * callback whose success refreshes the current fragment.
 */
@SuppressLint("ResourceAsColor")
public class MainActivity extends U1CityShareActivity implements AMapLocationListener, Runnable, TBaoAuthUtil.TAuthCallBack {
	/** 发送广播,结束程序 */
	static public final String	 EXIT_NOTIFICATION	  = "com.android.u1city.shop.exit.notification";
	/**
	 * Request code that onActivityResult matches; under it, result codes 2 and 5 refresh the
	 * current fragment.
	 */
	static public final int		MAIN_ACTIVITY_REQUEST = 1;
	static public final String	PUSH_NOTIFICATION     = "com.android.u1city.shop.push.notification";
	/**
	 * Extra read by the exit receiver: the value 1 opens tab index 2, subject to the login check,
	 * while any other value, or no extra (default 0), finishes the activity.
	 */
	static public final String	BroadcastType	      = "BROADCASTTYPE";

	private ImageView			 iv_baike_update_count;															// 百科更新提示

	private U1CityFragmentTabHost	mTabHost;
	private LinearLayout		  tab_rg_menu;
	/**
	 * The order of entries sets the tab indices 0 to 3 used by setCurrentTab, lastTabCurrent and
	 * the onResume switch.
	 */
	private List<TabItem>		   items	      = new ArrayList<TabItem>();
	private boolean				 isExit;
	private TextView				tab_find, tab_brand, tab_me, tab_share;
	/**
	 * Starts at 0, so the first back press always gives a difference above 2000 ms and only shows
	 * the toast.
	 */
	private long					 exitTime	      = 0;

	public final static String	 TAB_STATE		 = "tab_state";
	/**
	 * Index (0 to 3) of the last selected tab. It is written on every switch, saved and restored
	 * with instance state, and used by onResume to repaint the tab bar.
	 */
	private int					 lastTabCurrent;

	private ImageView		 iv_message_note;

	/**
	 * Set by fragments through setCurrentFragment and null-checked before each onRefresh call,
	 * since no fragment may have registered yet.
	 */
	private U1CityFragment			   currentFragment;

	/**
	 * Created while the activity is constructed, so it posts to the looper of that thread.
	 */
	public Handler				  handler		      = new Handler();
	
	private int updateCount;                                // 首页文章更新篇数

	public interface ICallBack {
		public void onRefresh();
	}

	public void setCurrentFragment(U1CityFragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	public void setBaiKeNoteState(int updateCount) {
		this.updateCount = updateCount;
		// Only a positive count shows the badge; zero or a negative count leaves its visibility as
		// it is. Clicking the home tab is what hides it.
		if (updateCount > 0) {
			findViewById(R.id.iv_baike_update_count).setVisibility(View.VISIBLE);
		}
	}

	// 推送和接受broadCast
	private BroadcastReceiver broadcastReceiver      = new BroadcastReceiver() {
		                                                 @Override
		                                                 public void onReceive(Context context, Intent intent) {
			                                                 if (intent.getAction().equalsIgnoreCase(EXIT_NOTIFICATION)) {
				                                                 // A value of 1 applies the same login gate as a
				                                                 // click on tab_brand; without a login the tab stays
				                                                 // as it is and the auth flow starts instead.
				                                                 if (intent.getIntExtra(BroadcastType, 0) == 1) {
					                                                 if (loginState()) {
						                                                 viewHandler(R.id.tab_brand);
						                                                 mTabHost.setCurrentTab(2);
						                                                 lastTabCurrent = 2;
					                                                 } else {
						                                                 showLoginDialog(R.id.tab_brand);
					                                                 }
				                                                 } else {// 退出
					                                                 finish();
				                                                 }
			                                                 }
		                                                 }
	                                                 };
	// 推送
	private PushAgent		mPushAgent;
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(String registrationId) {
			// Posting to handler runs updateStatus on the handler's looper rather than on whatever
			// thread delivers the registration.
			handler.post(new Runnable() {

				@Override
				public void run() {
					updateStatus();
				}
			});
		}

	};
	private android.view.View.OnClickListener mCKListener    = new android.view.View.OnClickListener() {

		                                                         public void onClick(View v) {
			                                                         // Each case keeps three things in step: the host
			                                                         // index, the bar colours through viewHandler, and
			                                                         // lastTabCurrent. Skipping one of them would leave
			                                                         // onResume repainting a different tab than the one
			                                                         // shown.
			                                                         switch (v.getId()) {
			                                                         case R.id.tab_share:
			                                                        	 // Opening the home tab clears the update badge shown
			                                                        	 // by setBaiKeNoteState.
			                                                        	 if (iv_baike_update_count.getVisibility() == View.VISIBLE) {
			                                                        		 iv_baike_update_count.setVisibility(View.GONE);
			                                                        	 }
				                                                         mTabHost.setCurrentTab(0);
				                                                         viewHandler(v.getId());
				                                                         lastTabCurrent = 0;
				                                                         break;
			                                                         case R.id.tab_find:
				                                                         mTabHost.setCurrentTab(1);
				                                                         viewHandler(v.getId());

				                                                         lastTabCurrent = 1;

				                                                         final boolean isFirstFind = PreferencesUtils.isFirstFind(MainActivity.this);
				                                                         if (!isFirstFind) {
					                                                         PreferencesUtils.setSeeFind(MainActivity.this, true);

				                                                         }

				                                                         break;
			                                                         case R.id.tab_brand:
				                                                         // Tab index 2 needs a login; when logged out,
				                                                         // neither the host nor lastTabCurrent changes.
				                                                         if (loginState()) {
					                                                         viewHandler(v.getId());
					                                                         mTabHost.setCurrentTab(2);
					                                                         lastTabCurrent = 2;
				                                                         } else {
					                                                         showLoginDialog(R.id.tab_brand);
				                                                         }
				                                                         break;
			                                                         case R.id.tab_me:
				                                                         viewHandler(v.getId());
				                                                         mTabHost.setCurrentTab(3);

				                                                         lastTabCurrent = 3;

				                                                         break;
			                                                         }
		                                                         }
	                                                         };

	public void onCreate(Bundle savedInstanceState) {
		// The layout id is passed to the superclass constructor-style onCreate; the push agent is
		// then started and enabled with mRegisterCallback before the alias is added.
		super.onCreate(savedInstanceState, R.layout.activity_main, 0);

		isExit = false;
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable(mRegisterCallback);
		addUmengAlias();
		IntentFilter intentFilter = new IntentFilter();
		// The action added here is the one onReceiveBroadCast checks to jump back to the home tab.
		intentFilter.addAction("action_order_goto");
		setIntentFilter(intentFilter);
	}
	
	public void addUmengAlias(){
		// Only logged-in users get an alias, keyed by the user nick held in Constants.cust.
		// addAlias runs on a new thread, and both checked exceptions are only printed, so a
		// failure leaves no alias and the caller is not told.
		if (loginState()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mPushAgent.addAlias(Constants.cust.getUserNick(), "kUMessageAliasTypeTaobao");
					} catch (C.e e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	private void updateStatus() {
		String.format("enabled:%s  isRegistered:%s  DeviceToken:%s", Boolean.valueOf(mPushAgent.isEnabled()),
				Boolean.valueOf(mPushAgent.isRegistered()), mPushAgent.getRegistrationId());
	}

	@Override
	public void initView() {
		// Caches the badge and the four tab views that setListener, the click listener and
		// viewHandler use, so this must run before them. The home tab starts in black as the
		// selected one.
		iv_baike_update_count = (ImageView) findViewById(R.id.iv_baike_update_count);
		tab_share = (TextView) findViewById(R.id.tab_share);
		tab_find = (TextView) findViewById(R.id.tab_find);
		tab_brand = (TextView) findViewById(R.id.tab_brand);
		tab_me = (TextView) findViewById(R.id.tab_me);
		tab_share.setTextColor(Color.BLACK);
		PreferencesUtils.isFirstFind(MainActivity.this);
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also passed to CallbackContext, so the auth flow started by
		// showLoginDialog receives its activity results here.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
		Debug.println("........MainActivity.......onActivityResult..................>" + requestCode + ";;;" + resultCode);
		// Example: requestCode 1 with result 2 or 5 refreshes the current fragment. requestCode 3
		// with result 14 returns to the home tab, and requestCode 3 with result 5 refreshes.
		// Result 14 under requestCode 1 does nothing.
		if (requestCode == MAIN_ACTIVITY_REQUEST) {
			if (resultCode == 2) {
				if (currentFragment != null) {
					currentFragment.onRefresh();
				}
			} else if (resultCode == 5) {
				if (currentFragment != null) {
					currentFragment.onRefresh();
				}
			}
		} else if (resultCode == 14) {
			viewHandler(R.id.tab_share);
			mTabHost.setCurrentTab(0);
			lastTabCurrent = 0;
		} else if (resultCode == 5) {
			if (currentFragment != null) {
				currentFragment.onRefresh();
			}
			Debug.e("---------------1-----------", "----------------currentFragment-------------->" + currentFragment);
		}
	}

	public void initData() {
		// mTabHost and tab_rg_menu are null until this method runs, so setCurrentTab and
		// viewHandler must not be called before it.
		this.mTabHost = (U1CityFragmentTabHost) findViewById(android.R.id.tabhost);
		this.mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		items.add(new TabItem(R.drawable.tab_share, MainFragment.class, "首页"));
		items.add(new TabItem(R.drawable.tab_find, ProductFragment.class, "品讯"));
		items.add(new TabItem(R.drawable.tab_brand, MoreFragment.class, "发现"));
		items.add(new TabItem(R.drawable.tab_me, MeFragment.class, "我"));

		for (int i = 0; i < items.size(); i++) {
			TabItem item = items.get(i);
			// Tags and indicators are the index strings "0" to "3". The visible bar is
			// tab_rg_menu, not these indicators.
			TabHost.TabSpec tabSpec = this.mTabHost.newTabSpec(i + "").setIndicator(i +"");
			mTabHost.addTab(tabSpec, item.getClzz(), null);
		}

		tab_rg_menu = (LinearLayout) findViewById(R.id.tab_rg_menu);
	}

	public void setListener() {
		tab_share.setOnClickListener(mCKListener);
		tab_find.setOnClickListener(mCKListener);
		tab_brand.setOnClickListener(mCKListener);
		tab_me.setOnClickListener(mCKListener);
	}

	/**
	 * 显示登录注册对话框
	 */
	private void showLoginDialog(int id) {
		// Records an analytics event, then starts the auth flow with this activity as the
		// callback, so the outcome arrives in onSucess or onFailure.
		MobclickAgent.onEvent(this, "loginInHint");
		TBaoAuthUtil.tBaoAuth2H5(this, null, true,this);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	public void viewHandler(int id) {

		// For each TextView child of the bar, the one whose id matches turns black with its
		// pressed icon, and every other one gets the normal icon and the bar colour. Example:
		// viewHandler(R.id.tab_me) gives tab_me black text with me_press, while tab_find and
		// tab_brand return to their normal icons. tab_share has no case in either switch, so in
		// this branch only its text colour changes.
		for (int i = 0; i < tab_rg_menu.getChildCount(); i++) {

			View v = tab_rg_menu.getChildAt(i);
			if (v instanceof TextView) {
				TextView r = (TextView) v;
				if (id == v.getId()) {
					r.setTextColor(Color.BLACK);
					switch (id) {
					case R.id.tab_find:
						r.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_find_press), null, null);
						break;
					case R.id.tab_brand:
						r.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_brand_press), null, null);
						break;
					case R.id.tab_me:
						r.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_me_press), null, null);
						break;
					default:
						break;
					}
				} else {
					switch (v.getId()) {
					case R.id.tab_find:
						r.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_find), null, null);
						break;
					case R.id.tab_brand:
						r.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_brand), null, null);
						break;
					case R.id.tab_me:
						r.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_me), null, null);
						break;
					default:
						break;
					}
					r.setTextColor(getResources().getColor(R.color.bg_main_tab_rb));
				}
			}
			else if (id == R.id.tab_find) {
				if (id == R.id.tab_find) {
					tab_find.setTextColor(Color.BLACK);
					tab_find.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_find_press), null, null);
				} else {
					tab_find.setTextColor(getResources().getColor(R.color.bg_main_tab_rb));
					tab_find.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_find), null, null);

				}
				if (id == R.id.tab_share) {
					tab_share.setTextColor(Color.BLACK);
					tab_share.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_share_press), null, null);

				} else {
					tab_share.setTextColor(getResources().getColor(R.color.bg_main_tab_rb));
					tab_share.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_share), null, null);

				}
			} else {
				if (id == R.id.tab_share) {
					tab_share.setTextColor(Color.BLACK);
					tab_share.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_share_press), null, null);

				} else {
					tab_share.setTextColor(getResources().getColor(R.color.bg_main_tab_rb));
					tab_share.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_share), null, null);

				}
				if (id == R.id.tab_find) {
					tab_find.setTextColor(Color.BLACK);
					tab_find.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_find_press), null, null);
				} else {
					tab_find.setTextColor(getResources().getColor(R.color.bg_main_tab_rb));
					tab_find.setCompoundDrawables(null, getBoundedDrawable(R.drawable.ic_main_tab_frg_find), null, null);

				}
			}
		}
	}

	@SuppressLint("Override")
	private Drawable getBoundedDrawable(int res) {
		// setCompoundDrawables draws using the drawable's own bounds, so they are set here to its
		// minimum width and height.
		Drawable drawable = getResources().getDrawable(res);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first down event of a back press is handled, so holding the key does not repeat
		// it. Fragments on the back stack are popped first, and the exit check runs only when the
		// stack is empty.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
				this.getSupportFragmentManager().popBackStack();
			} else {
				ExitApp();
			}
		}
		return false;
	}

	/**
	 * 主页面退出app
	 */
	public void ExitApp() {
		// Two presses within 2000 ms exit. Example: a press at t=10000 with exitTime 0 shows the
		// toast and sets exitTime to 10000. A press at 11500 (1500 ≤ 2000) closes the database and
		// finishes, while a press at 12500 would show the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			// The shared SqliteUtils instance is closed before finishing.
			SqliteUtils.getInstance(this).close();
			finish();
		}
	}

	/**
	 * 提示信息对话框
	 */
	@SuppressWarnings("unused")
	private void ShowMsg(String message) {
		new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onRestoreInstanceState, which runs before onResume repaints the bar from
		// it.
		outState.putInt(TAB_STATE, lastTabCurrent);
	}

	public void onResume() {

		// isExit forces the home tab and clears the flag, so this only happens once per setting.
		if (isExit) {
			lastTabCurrent = 0;
			mTabHost.setCurrentTab(0);
			viewHandler(R.id.tab_share);
			isExit = false;
		}

		// Only repaints the bar for the recorded index; mTabHost is not switched here. Values
		// outside 0 to 3 leave the bar unchanged.
		switch (lastTabCurrent) {
		case 0:
			viewHandler(R.id.tab_share);
			break;
		case 1:
			viewHandler(R.id.tab_find);
			break;
		case 2:
			viewHandler(R.id.tab_brand);
			break;
		case 3:
			viewHandler(R.id.tab_me);
			break;
		default:
			break;
		}

		super.onResume();

		// onCreate already sets mPushAgent, so this repeats the startup steps only when it is null
		// at resume.
		if (mPushAgent == null) {
			mPushAgent = PushAgent.getInstance(this);
			mPushAgent.onAppStart();
			mPushAgent.enable(mRegisterCallback);
			addUmengAlias();
		}
		MobclickAgent.onResume(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(EXIT_NOTIFICATION);
		// The receiver is registered at the first resume only and unregistered in onDestroy.
		if (!exitReceiverRegistered) {
			registerReceiver(broadcastReceiver, intentFilter);
			exitReceiverRegistered = true;
		}

	}

	private boolean exitReceiverRegistered = false;
	
	public int getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

	@Override
	public void onPause() {
		
		super.onPause();
		// Location updates stop on every pause. stopLocation also discards the manager, so
		// Location() has to be called again to get fresh fixes.
		MobclickAgent.onPause(this);
		stopLocation();
	}

	@Override
	protected void onStop() {
		
		super.onStop();
	}

	protected void onDestroy() {
		// Cancels this activity's pending API requests before teardown. The exit receiver is then
		// unregistered, and System.exit ends the whole process, not just this activity.
		TaoXiaoDianApi.getInstance(this).cancleAll(this);
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		System.exit(0);
	}

	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);

		// getInt returns 0 when the key is absent, which selects the home tab.
		lastTabCurrent = savedState.getInt(TAB_STATE);

	}

	/**
	 * Non-null only while a location request is running; stopLocation resets it to null.
	 */
	private LocationManagerProxy aMapLocManager = null;
	private AMapLocation		aMapLocation;
	private Handler			 locationHandler = new Handler();

	public void Location() {
		aMapLocManager = LocationManagerProxy.getInstance(this);

		// Asks the "lbs" provider for updates at least 2000 ms and 10 m apart, with this activity
		// as the listener. The delayed post makes run() the timeout.
		aMapLocManager.requestLocationUpdates("lbs", 2000, 10, this);
		locationHandler.postDelayed(this, 20000);// 设置超过20秒还没有定位到就停止定位
	}

	/**
	 * 定位结果回调
	 * 
	 * @param amapLocation
	 *        位置信息
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// isAdd makes only the first complete fix count. A fix with an empty city or city code is
		// skipped, and updates keep coming until the timeout or a later complete fix.
		if (amapLocation != null && !isAdd) {
			double geoLat = amapLocation.getLatitude();
			double geoLng = amapLocation.getLongitude();
			String city = amapLocation.getCity();
			String cityCode = amapLocation.getCityCode();

			if (StringUtils.isEmpty(geoLat + "") || StringUtils.isEmpty(geoLng + "") || StringUtils.isEmpty(city)
					|| StringUtils.isEmpty(cityCode)) {
				return;
			}

			// Stored as "lat,lng"; for example, 31.23 and 121.47 become "31.23,121.47".
			PreferencesUtils.putCurrentLocation(this, geoLat + "," + geoLng);
			PreferencesUtils.putCurrentCity(this, city);
			PreferencesUtils.putCurrentCityCode(this, cityCode);
			// Nothing in this class sets isAdd back to false, so later fixes, even after a new
			// Location() call, are ignored.
			isAdd = true;
			stopLocation();
		}
	}

	/**
	 * Can be called any number of times: the null check skips an absent manager, and the field
	 * always ends up null.
	 */
	private void stopLocation() {
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		getStartNote();
	}

	private void getStartNote() {

	}

	/***************************** 其他方法 ***********************************/
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	public void onProviderEnabled(String provider) {

	}

	public void onProviderDisabled(String provider) {

	}

	public void onLocationChanged(Location location) {

	}

	/**
	 * Runs 20 s after Location(); if a fix already stopped location, stopLocation finds a null
	 * manager and does nothing.
	 */
	public void run() {
		if (aMapLocation == null) {
			stopLocation();// 销毁掉定位
		}
	}

	public boolean isAdd = false;

	@Override
	public void onSucess(int groupStatus) {
		// After a successful login the current fragment reloads, instead of switching to the gated
		// tab.
		if (currentFragment != null) {
			currentFragment.onRefresh();
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);

		// The "action_order_goto" broadcast returns to the home tab. lastTabCurrent is reset as
		// well, so the next onResume keeps the bar on home.
		if (intent.getAction().equals("action_order_goto")) {
			lastTabCurrent = 0;
			mTabHost.setCurrentTab(0);
			viewHandler(R.id.tab_share);
		}
	}

}
