/*
 * Edits the signed-in user's profile: name, mobile, gender, province, city, district and detailed
 * address. initData shows the cached avatar and nickname, then fetches the profile from the server
 * and fills the fields. Gender is picked from a two-item context menu. The region is picked in a
 * bottom popup with three linked wheels, whose current names live in the shared CityChoose object
 * until OK writes them into the city field. Save checks the fields in a fixed order, sends them to
 * the server, copies name, mobile and gender into the local database on success and closes the
 * screen.
 */
package app.alvivo;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.CityChoose;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.widget.ArrayWheelAdapter;
import com.android.fengshop.widget.OnWheelChangedListener;
import com.android.fengshop.widget.RoundedImageView;
import com.android.fengshop.widget.WheelView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.MyInfoAnalysis;
import com.sylarix.fengshop.models.MyInfoModel;

import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
	protected static final String TAG = "MyInfoActivity";
	// 【头像】相关
	private RoundedImageView iv_image;
	private TextView tv_tbname;
	// 【个人信息】相关
	private EditText et_name, et_phone, et_address;
	private TextView tv_gender, tv_city;
	/**
	 * Root of the region popup, inflated again on each showCityChoosePopWindow call.
	 */
	private ViewGroup view;
	/**
	 * Null whenever no region popup is held; popupWinDismiss and setMyInfoCity reset it so the
	 * next open builds a fresh one.
	 */
	private PopupWindow popup;
	private RelativeLayout show_city, show_gender;
	// 【城市选择】相关
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	/**
	 * Holds the region lists and the current province, city, district and zip code chosen by the
	 * wheels.
	 */
	private CityChoose cc;
	private Button city_ok, city_cancel;
	/**
	 * Overlay made visible while the region popup is open and hidden when it is closed through
	 * cancel, OK or back.
	 */
	private View layout_shade;
	private MyInfoModel myInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_info, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("我的资料");
		title.setTextSize(20);
		ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.VISIBLE);
		TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
		rightBtn.setText("保存");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);

		// 【头像】相关
		iv_image = (RoundedImageView) findViewById(R.id.my_info_image);
		tv_tbname = (TextView) findViewById(R.id.tv_tbname);
		// /【个人信息】相关
		et_name = (EditText) findViewById(R.id.et_name);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_city = (TextView) findViewById(R.id.et_city);
		et_address = (EditText) findViewById(R.id.et_address);
		// 【点击事件】
		show_gender = (RelativeLayout) findViewById(R.id.rtlt_gender);
		show_city = (RelativeLayout) findViewById(R.id.rtlt_city);
		show_gender.setOnClickListener(this);
		show_city.setOnClickListener(this);
		// The gender row opens its options as a context menu, built in onCreateContextMenu.
		registerForContextMenu(show_gender);
		// 【城市选择】相关
		layout_shade = findViewById(R.id.layout_shade);
		cc = new CityChoose(this);
	}

	@Override
	public void initData() {
		super.initData();
		// 【用户头像】相关
		ImageManager.getInstance().show(iv_image, Constants.cust.getLogourl());
		tv_tbname.setText(Constants.cust.getUserNick());
		// 【业务】相关
		getUserInfoFromNet();

	}

	/** 城市选择按钮（PopupWindow）的显示 */
	public void showCityChoosePopWindow() {

		view = (ViewGroup) LayoutInflater.from(MyInfoActivity.this).inflate(R.layout.item_popupwindow_choosecity, null);
		// Builds and shows a new popup only when none is showing, so a second tap while it is open
		// does nothing.
		if (popup == null || !popup.isShowing()) {
			popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popup.setAnimationStyle(R.style.PopupAnimation);
			// Anchored to the screen's root layout and placed at the bottom, spanning the full
			// width.
			popup.showAtLocation((View) findViewById(R.id.my_info_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			layout_shade.setVisibility(View.VISIBLE);

			// Order matters: the wheels must be bound before listeners are added and before
			// setUpData reads them.
			setUpViews();
			setUpListener();
			setUpData();
		}
	}

	/** 初始化城市选择控件 */
	private void setUpViews() {
		mViewProvince = (WheelView) view.findViewById(R.id.id_province);
		mViewCity = (WheelView) view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
		city_ok = (Button) view.findViewById(R.id.ok);
		city_cancel = (Button) view.findViewById(R.id.cancel);
		city_ok.setOnClickListener(this);
		city_cancel.setOnClickListener(this);
	}

	/** 添加联动 */
	private void setUpListener() {

		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
	}

	/** 设置城市选项 */
	private void setUpData() {

		// Fills cc.mProvinceDatas, which the next line passes to the province wheel.
		cc.initProvinceDatas();

		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, cc.mProvinceDatas));
		// 滚动显示数目
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds the city wheel and, through it, the district wheel; a city
		// change rebuilds only the districts; a district change just records its name and zip
		// code.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// newValue indexes the districts of the current city, the same array updateAreas gave
			// the district wheel.
			cc.mCurrentDistrictName = cc.mDistrictDatasMap.get(cc.mCurrentCityName)[newValue];
			cc.mCurrentZipCode = cc.mZipcodeDatasMap.get(cc.mCurrentDistrictName);
		}
	}

	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		// Reads the city at the wheel's current index from the current province's city list, so
		// updateCities must have set the province first.
		cc.mCurrentCityName = cc.mCitisDatasMap.get(cc.mCurrentProviceName)[pCurrent];
		String[] areas = cc.mDistrictDatasMap.get(cc.mCurrentCityName);

		// A city with no district list gets one empty entry, so the wheel has something to show
		// and areas[0] exists.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
		// Resets the stored district to the first entry, matching the wheel reset on the line
		// above.
		cc.mCurrentDistrictName = areas[0];
	}

	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		cc.mCurrentProviceName = cc.mProvinceDatas[pCurrent];
		String[] cities = cc.mCitisDatasMap.get(cc.mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Moving to a new province always starts at its first city, and the district wheel is
		// refreshed to match.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/** 把点击事件触发传来的省市区,置于【地址】中 */
	private void setMyInfoCity() {
		// Joins the three names with single spaces; saveUserInfoDetail splits this text on spaces
		// to get them back.
		tv_city.setText(cc.mCurrentProviceName + " " + cc.mCurrentCityName + " " + cc.mCurrentDistrictName);
		popup.dismiss();
		popup = null;
	}

	/** 从网络获取【我的资料】相关数据 */
	public void getUserInfoFromNet() {
		TaoXiaoDianApi.getInstance(this).getBeeAgentInfo(Constants.cust.getUserId(), new HttpCallBack(this) {
			@Override
			public void onSuccess(JSONObject response) {
				// Fields are filled only when the analysis reports success; any exception thrown
				// while filling is caught below, leaving earlier fields filled.
				MyInfoAnalysis analysis = new MyInfoAnalysis(response);
				MyInfoModel info = analysis.getMyInfo();
				boolean success = analysis.success();

				try {
					if (success) {
						// 【地址】
						if (!StringUtils.isEmpty(info.getAddress()) && !info.getAddress().equals("null")) {
							et_address.setText(info.getAddress());
						}
						// 【名字】
						if (info.getName().equals("null")) {
							et_name.setHint("请输入您的姓名");
						} else {
							et_name.setText(info.getName().trim());
						}
						// 【手机】
						if (info.getMobile().equals("null")) {
							et_phone.setHint("请输入手机号码");
						} else {
							et_phone.setText(info.getMobile());
						}
						// 【性别】
						if (info.getGender().toUpperCase().equals("Y")) {
							tv_gender.setText("男");
						} else if (info.getGender().toUpperCase().equals("X")) {
							tv_gender.setText("女");
						}
						// 【就在】
						if (info.getProvice().equals("null") || info.getCity().equals("null") || info.getProvice().isEmpty() || info.getCity().isEmpty()) {
							tv_city.setHint("请输入您所在的省市");
						} else {
							tv_city.setText(info.getProvice() + " " + info.getCity() + " " + info.getArea());
						}
						// 【详细地址】
						if (info.getAddress().equals("null") || info.getAddress().isEmpty()) {
							et_address.setHint("请输入您的详细地址");
						} else {
							et_address.setText(info.getAddress());
						}
						// 【用户头像】
						if (info.getLogourl() != null) {
							ImageManager.getInstance().show(iv_image, info.getLogourl());
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(VolleyError error) {

			}
		});
	}

	/** 性别 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Ids 1 and 2 are the ones added in onCreateContextMenu; the method reports every item as
		// handled.
		switch (item.getItemId()) {
		case 1:
			tv_gender.setText("女");
			break;
		case 2:

			tv_gender.setText("男");
			break;
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 1, 0, "女");
		menu.add(0, 2, 0, "男");
	}

	private void saveUserInfoDetail() {
		// Built fresh on each save; it is only sent when every check below passes.
		myInfo = new MyInfoModel();
		String name = et_name.getText().toString().trim();
		// 名字判断
		if (name.equals("")) {
			ToastUtil.showToast("请输入姓名！");
		} else {
			String mobile = et_phone.getText().toString().trim();
			// 手机判断
			if (mobile.equals("")) {
				ToastUtil.showToast("请输入手机！");
			} else {
				String gender = tv_gender.getText().toString().trim();
				// 性别判断
				if (gender.equals("")) {
					ToastUtil.showToast("请输入选择性别!");
				} else {
					// 性别转换
					if (gender.equals("男")) {
						gender = "y";
					} else {
						gender = "x";
					}
					myInfo.setMobile(mobile);
					myInfo.setGender(gender);
					myInfo.setName(name);
					// 省市区判断
					String area = tv_city.getText().toString().trim();
					if (area == null || area.isEmpty()) {
						ToastUtil.showToast("请输入省市区！");
					} else {
						// Expects "province city area". The split keeps trailing empty parts, so an
						// empty city or area ("浙江省 杭州市 ") still gives three parts.
						String[] areas = tv_city.getText().toString().split(" ", -1);
						myInfo.setProvice(areas[0]);
						myInfo.setCity(areas[1]);
						myInfo.setArea(areas[2]);
						Debug.i(TAG, areas[0] + areas[1] + areas[2]);

						String address = et_address.getText().toString().trim();
						// 详细地址判断
						if (address == null || address.isEmpty()) {
							ToastUtil.showToast("请输入详细地址！");
						} else {
							myInfo.setAddress(address);
							updateBeeAgentInfo(myInfo);
						}
					}
				}

			}
		}
	}

	public void updateBeeAgentInfo(final MyInfoModel cust) {
		// Sends the profile under the user id of the signed-in customer held in Constants.cust.
		TaoXiaoDianApi.getInstance(MyInfoActivity.this).updateBeeAgentInfo(Constants.cust.getUserId(), cust.getName(), cust.getGender(), cust.getMobile(), cust.getProvice(), cust.getCity(), cust.getArea(), cust.getAddress(), new HttpCallBack(this) {
			@Override
			public void onSuccess(JSONObject response) {

				// A reply the analysis rejects shows a toast and leaves the local database and the
				// screen unchanged.
				if (!new MyInfoAnalysis(response).success()) {
					ToastUtil.showToast("保存失败!");
					return;
				}
				// Writes the submitted name, mobile and gender into every CustomerInfo row, because
				// there is no WHERE clause.
				SqliteUtils.getInstance(MyInfoActivity.this.getApplication()).getDb().execSQL("update  CustomerInfo set name=?,mobile=?,gender=?", new Object[] { cust.getName(), cust.getMobile(), cust.getGender() });

				ToastUtil.showToast("保存成功!");
				MyInfoActivity.this.finishAnimation();
				// Sets the slide-out animation for the finish started on the line above.
				MyInfoActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}

			@Override
			public void onFailure(VolleyError error) {

			}
		});
	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rtlt_gender:
			// Any open region popup is closed before the gender menu appears.
			popupWinDismiss();
			v.showContextMenu();
			break;
		case R.id.rtlt_city:
			layout_shade.setVisibility(View.VISIBLE);

			showCityChoosePopWindow();
			break;
		case R.id.cancel:
			popupWinDismiss();
			break;
		case R.id.ok:
			// Copies the wheel selection into the city field and closes the popup, then hides the
			// overlay.
			setMyInfoCity();
			layout_shade.setVisibility(View.GONE);
			break;
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.tv_rightBtn:
			saveUserInfoDetail();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key event is consumed, since the method returns true; back closes an open popup
		// first and only finishes the screen when none is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popup != null && popup.isShowing()) {
				// The popup field is not cleared here, but it is no longer showing, so the next
				// open builds a new one.
				popup.dismiss();
				layout_shade.setVisibility(View.GONE);
			} else {
				finishAnimation();
			}
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity close an open region popup.
		popupWinDismiss();
		return super.onTouchEvent(event);
	}

	public void popupWinDismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			popup = null;
			layout_shade.setVisibility(View.GONE);
		}
	}
}
