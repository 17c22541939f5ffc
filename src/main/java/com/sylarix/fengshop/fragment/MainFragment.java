/*
 * Builds the shop home screen from one home-page JSON response: an auto-cycling ad pager, a
 * product list, an income figure and the newest notice. initData sets up the adapters, then either
 * requests the response from the server or, with no network, replays the cached copy;
 * pull-to-refresh makes the same choice. LoadDate parses the response into three shared lists and
 * notifies the adapters. When the response came from the network, LoadDate also stores it in
 * SQLite so GetBuffer can reload it later. Header buttons open other screens, and tapping a
 * product row opens that product's detail page.
 */
package com.sylarix.fengshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alvivo.BaseActivity;
import app.alvivo.MainActivity;
import app.alvivo.MainNoticeActivity;
import app.alvivo.MyIncomeActivity;
import app.alvivo.MyShareActivity;
import app.alvivo.R;
import app.alvivo.SearchActivity;
import app.alvivo.ShareGoodsActivity;

import com.android.fengshop.common.App;
import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.NetUtil;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.util.UIHelper;
import com.android.fengshop.widget.BorderScrollView;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshScrollView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.u1city.shop.view.AutoScrollViewPager;
import com.android.u1city.shop.view.CirclePageIndicator;
import com.android.u1city.shop.view.U1CityLinearLayout;
import com.android.volley.VolleyError;
import com.android.yyc.view.U1CityListView;
import com.sylarix.fengshop.adapter.AdPagerAdapter;
import com.sylarix.fengshop.adapter.MainProductAdapter;
import com.sylarix.fengshop.jsonanalyis.MainAnalysis;
import com.sylarix.fengshop.models.BaseModel;
import com.sylarix.fengshop.models.GoodsModel;
import com.sylarix.fengshop.models.U1CityShareModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the U1CityLinearLayout callback so it can register itself on llyt_main in
 * setListener; the callback methods near the end of the class are left empty.
 */
public class MainFragment extends U1CityFragment implements U1CityLinearLayout.ICallBack {

	public static final String TAG = "MainFragment";

	/**
	 * Becomes true only after a network response has been loaded; DataBuffer writes mainInfo to
	 * the cache only once this is set.
	 */
	private boolean hasMainInfo = false;
	/**
	 * These lists are the instances the adapters read (proData is passed to MainProductAdapter,
	 * adData to setAdDatas), so LoadDate clears and refills them in place instead of replacing
	 * them.
	 */
	private List<BaseModel> adData = Collections.synchronizedList(new ArrayList<BaseModel>());
	private List<GoodsModel> proData = Collections.synchronizedList(new ArrayList<GoodsModel>());
	private List<BaseModel> msgData = Collections.synchronizedList(new ArrayList<BaseModel>());

	private MainProductAdapter proAdapter;
	MainActivity activity;
	PullToRefreshScrollView sv;
	private U1CityListView lv_data;

	private AutoScrollViewPager vp_ad;
	private CirclePageIndicator ad_circle;
	private TextView tv_income;

	private ImageView iv_notice_pic;
	private TextView iv_notice_title, iv_notice_date;
	private RelativeLayout rl_notice;
	private View view_notice, line_notice;

	private TextView tv_title;
	private JSONObject mainInfo;

	/**
	 * userId and businessId stay 0 when no user is logged in, and GetBeeShopHome sends them
	 * unchanged.
	 */
	private int userId = 0;
	private int businessId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_main, false, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		tv_title = (TextView) findViewById(R.id.tv_title);
		sv = (PullToRefreshScrollView) findViewById(R.id.sv);
		lv_data = (U1CityListView) findViewById(R.id.lv_data);

		sv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ad_circle = (CirclePageIndicator) findViewById(R.id.ad_circle);
		vp_ad = (AutoScrollViewPager) findViewById(R.id.vp_ad);

		tv_income = (TextView) findViewById(R.id.tv_income);

		iv_notice_pic = (ImageView) findViewById(R.id.iv_notice_pic);
		iv_notice_title = (TextView) findViewById(R.id.iv_notice_title);
		iv_notice_date = (TextView) findViewById(R.id.iv_notice_date);

		rl_notice = (RelativeLayout) findViewById(R.id.rl_notice);
		view_notice = findViewById(R.id.view_notice);
		line_notice = findViewById(R.id.line_notice);
	}

	@Override
	public void initData() {
		if (loginState()) {
			userId = Constants.cust.getUserId();
			// The business id is stored on the customer as a string, so it must be a decimal
			// integer or parseInt throws NumberFormatException.
			businessId = Integer.parseInt(Constants.cust.getBusinessId());
			String name = Constants.cust.getBusinessName();
			// Long shop names are cut for the title bar: a ten-character name shows its first
			// seven characters followed by "...".
			if (name.length() > 7) {
				name = name.substring(0, 7) + "...";
			}
			tv_title.setText(name);
		}

		vp_ad.setAdapter(new AdPagerAdapter((BaseActivity) getActivity()));
		vp_ad.setCycle(true);
		vp_ad.setStopScrollWhenTouch(false);
		vp_ad.setDirection(4000);
		// The indicator is bound after the pager has its adapter, so it can follow the pager's
		// pages.
		ad_circle.setViewPager(vp_ad);
		ad_circle.setStrokeWidth(0);

		// mCKListener also goes to the adapter, so share buttons inside product rows reach the
		// tv_share case, which reads the row's GoodsModel from the view tag.
		proAdapter = new MainProductAdapter((BaseActivity) getActivity(), proData, mCKListener, false);
		lv_data.setAdapter(proAdapter);

		/*开始加载数据*/
		if (NetUtil.isNetworkConnected()) {
			// With a connection the server is asked; without one the cached copy is shown and a
			// no-network toast appears.
			GetBeeShopHome();
		} else {
			GetBuffer();
			ToastUtil.showNotNetToast();
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		((U1CityLinearLayout) findViewById(R.id.llyt_main)).setCallBack(this);

		lv_data.setOnItemClickListener(itemCKListener);

		findViewById(R.id.iv_search).setOnClickListener(mCKListener);
		findViewById(R.id.tv_pro).setOnClickListener(mCKListener);
		findViewById(R.id.tv_share_record).setOnClickListener(mCKListener);
		findViewById(R.id.llyt_income).setOnClickListener(mCKListener);
		findViewById(R.id.tv_notice_more).setOnClickListener(mCKListener);
		findViewById(R.id.rlyt_notice).setOnClickListener(mCKListener);

		sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BorderScrollView>() {
			@Override
			public void onRefresh(final PullToRefreshBase<BorderScrollView> refreshView) {
				// The refresh header shows when the last refresh happened, with the current date
				// and time in abbreviated form.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				/*开始加载数据*/
				if (NetUtil.isNetworkConnected()) {
					GetBeeShopHome();
				} else {
					GetBuffer();
					ToastUtil.showNotNetToast();
				}
			}
		});
	}

	/*-----------------------------------------------------
	 * 请求数据 s start begin 
	 *-----------------------------------------------------*/
	public void GetBeeShopHome() {
		// On a successful parse the response is loaded and cached. On a parse failure only the
		// refresh header is closed, so the old data stays on screen. On a network error the screen
		// falls back to the cache.
		TaoXiaoDianApi.getInstance(getActivity()).GetBeeShopHome(userId, businessId, new HttpCallBack(this) {

			@Override
			public void onSuccess(JSONObject response) {
				Debug.e(TAG, "GetBeeShopHome:" + response.toString());
				MainAnalysis analysis = new MainAnalysis(response);
				if (analysis.success()) {
					//加载数据
					LoadDate(response, true);
				} else {
					sv.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				GetBuffer();
			}
		});
	}

	/**
	 * Does nothing, not even closing the refresh header, unless the analysis reports success.
	 * isAddBuffer is true only for network responses, so replaying the cache never writes the
	 * cache back to itself.
	 */
	public void LoadDate(JSONObject response, boolean isAddBuffer) {
		MainAnalysis analysis = new MainAnalysis(response);
		analysis.success();
		if (analysis.success()) {
			sv.getRefreshableView().smoothScrollBy(0, 0);

			// Clearing before addAll makes each load replace the previous content rather than
			// append to it.
			adData.clear();
			proData.clear();
			msgData.clear();

			adData.addAll(analysis.getADDatas());
			proData.addAll(analysis.getGoodsDatas());
			msgData.addAll(analysis.getMsgDatas());

			tv_income.setText("￥" + analysis.GetIncome());

			if (vp_ad != null) {
				AdPagerAdapter adAdapter = (AdPagerAdapter) vp_ad.getAdapter();
				if (adAdapter != null) {
					adAdapter.setAdDatas(adData);
				}

				adAdapter.notifyDataSetChanged();
			}

			proAdapter.notifyDataSetChanged();

			/*显示消息*/
			if (msgData != null && msgData.size() > 0) {
				rl_notice.setVisibility(View.VISIBLE);
				view_notice.setVisibility(View.VISIBLE);
				line_notice.setVisibility(View.VISIBLE);

				BaseModel info = msgData.get(0);

				String pic = info.getPicUrl();
				if (!StringUtils.isEmpty(pic)) {
					ImageManager.getInstance().show(iv_notice_pic, pic + "_250x250q90.jpg");
				}

				iv_notice_title.setText(info.getTitle());

				if (!StringUtils.isEmpty(info.getDate()))
					iv_notice_date.setText(StringUtils.twoDateDistance(info.getDate()));
			} else {
				//没有消息时，隐藏消息位置 
				rl_notice.setVisibility(View.GONE);
				view_notice.setVisibility(View.GONE);
				line_notice.setVisibility(View.GONE);
			}

			// The raw response is kept and written to SQLite, so the next offline start or failed
			// request can show it.
			if (isAddBuffer) {
				hasMainInfo = true;
				mainInfo = response;
				DataBuffer();
			}
			// The refresh header is closed here only on a successful load; the failure paths close
			// it in GetBeeShopHome or GetBuffer.
			sv.onRefreshComplete();
		}
	}

	/*-----------------------------------------------------
	 * 请求数据 e end over 
	 *-----------------------------------------------------*/

	@Override
	public void onResume() {
		super.onResume();
		// The ad pager cycles only while the fragment is resumed; onPause stops it.
		if (vp_ad != null) {
			vp_ad.startAutoScroll(4000);
		}
		if (!NetUtil.isNetworkConnected()) {
			ToastUtil.showNotNetToast("没有网络连接，请稍后再试");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (vp_ad != null) {
			vp_ad.stopAutoScroll();
		}
	}

	/**
	 * Shared click handler that switches on the view id; it serves both the header buttons and the
	 * product rows' share buttons.
	 */
	private View.OnClickListener mCKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_pro:
				startActivity(new Intent(getActivity(), ShareGoodsActivity.class), false);
				break;
			case R.id.tv_share_record://我分享
				startActivity(new Intent(getActivity(), MyShareActivity.class), false);
				break;
			case R.id.llyt_income:
				startActivity(new Intent(getActivity(), MyIncomeActivity.class), false);
				break;
			case R.id.tv_notice_more:
				startActivity(new Intent(getActivity(), MainNoticeActivity.class), false);
				break;
			case R.id.rlyt_notice:
				// Opens the same first message that LoadDate shows in the notice block; the tap is
				// ignored while the list is empty.
				if (!msgData.isEmpty()) {
					BaseModel base = msgData.get(0);
					if (base != null) {
						UIHelper.StartNoticeDetail((MainActivity) getActivity(), base, false, false);
					}
				}
				break;
			// Sharing needs a network connection. The local item id is used both as the numeric
			// share id and in the target link, the summary is the shop name, and MainActivity's
			// handleShare does the actual sharing.
			case R.id.tv_share: { //分享商品
				GoodsModel info = (GoodsModel) v.getTag();
				MainActivity mainActivity = (MainActivity) getActivity();
				U1CityShareModel shareData = new U1CityShareModel();
				if (!NetUtil.isNetworkConnected()) {
					ToastUtil.showNotNetToast();
					break;
				}
				if (info != null) {
					String title = info.getTitle();
					String url = "http://shop.example/itemDetail?localItemId=" + info.getLocalItemId();
					shareData.setShareType(0);
					shareData.setShareId(Integer.parseInt(info.getLocalItemId()));
					shareData.setTitle(title);
					shareData.setSummary(Constants.cust.getBusinessName());
					shareData.setImageurl(info.getPicUrl() + "_100x100q90.jpg");
					shareData.setTargeturl(url);
					shareData.setMsgContent("我刚发现一个很棒的东东，你可以看看。链接地址:" + url);
					mainActivity.handleShare(shareData, true);
				}
				break;
			}
			case R.id.iv_search:
				startActivity(new Intent(getActivity(), SearchActivity.class), false);
				break;
			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener itemCKListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions outside proData are ignored, so a tap on a row that has no matching
			// product opens nothing.
			if (position >= 0 && position < proData.size()) {
				GoodsModel info = proData.get(position);
				if (info != null) {
					UIHelper.StartProductDetail((BaseActivity) getActivity(), Integer.parseInt(info.getLocalItemId()), true, false);
				}
			}
		}
	};

	/**
	 * The U1CityLinearLayout callbacks do nothing here; refreshing goes through the scroll view's
	 * own OnRefreshListener.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onTouchListener() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// when the fragment is attached.
		this.activity = (MainActivity) activity;
		Debug.println("..................onAttach..........>");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/*插入缓存*/
	private void DataBuffer() {
		if (hasMainInfo) {
			SqliteUtils.getInstance(App.getContext()).insertHomePageJson(mainInfo);
		}
	}

	/*获取缓存*/
	private void GetBuffer() {
		// Only the first cached entry is used. A null or empty cache leaves the current screen
		// unchanged; the pull-to-refresh header is closed either way.
		ArrayList<JSONObject> buffer = SqliteUtils.getInstance(App.getContext()).getHomePageJson();
		if (buffer != null && buffer.size() > 0) {
			LoadDate(buffer.get(0), false);
		}
		sv.onRefreshComplete();
	}
}
