/*
 * Shows a paged, pull-to-refresh list of recommended brands fetched for the current user, and
 * opens a join screen for a tapped brand. GetData requests one page of pageSize rows at pageIndex.
 * A pull-down resets to page 1 and replaces listData, while reaching the last row asks for the
 * next page and appends it. listData is shared with DataAdapter, so every change is followed by
 * notifyDataSetChanged, and viewHandler switches between the list and the empty layout by its
 * size. A successful return from the join screen reloads page 1.
 */
package app.alvivo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.NetUtil;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshListView;
import com.android.fengshop.widget.RoundedImageView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.BrandAnalysis;
import com.sylarix.fengshop.models.BrandInfoModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BrandRecommendActivity extends BaseActivity {
	/**
	 * One-based page number sent with each request. It is raised before loading more and lowered
	 * again when that load fails.
	 */
	private int pageIndex = 1;
	/**
	 * Total row count reported by the server on the last successful load. It stays zero until
	 * then, which keeps the last-row listener from paging.
	 */
	private int total = 0;
	private static final int pageSize = 20;

	private View data_none;
	private ImageView image_nogoods;
	private DataAdapter adapter;
	/**
	 * The adapter reads this same list instance, so it must be changed in place and never
	 * replaced.
	 */
	private List<BrandInfoModel> listData = Collections
			.synchronizedList(new ArrayList<BrandInfoModel>());
	private PullToRefreshListView list_view;

	/**
	 * Value of the "isFirst" extra, defaulting to 0, passed on unchanged to the join screen.
	 */
	private int isFirst = 0;
	
	private TextView tv_rightBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_list,
				R.layout.title_default);

		isFirst = getIntent().getIntExtra("isFirst", 0);
	}

	public void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("推荐");
		tv_rightBtn = (TextView)findViewById(R.id.tv_rightBtn);
		tv_rightBtn.setVisibility(View.VISIBLE);
		tv_rightBtn.setText("添加蜂小店码");
		tv_rightBtn.setTextSize(13);
		tv_rightBtn.setOnClickListener(mCKListener);
		findViewById(R.id.ibt_back).setOnClickListener(mCKListener);
		data_none = findViewById(R.id.data_none_layout);
		list_view = (PullToRefreshListView) findViewById(R.id.list_view);
	}

	/**
	 * The adapter and the first request are set up only when a network is present. Otherwise
	 * listData stays empty and viewHandler shows the empty layout.
	 */
	public void initData() {
		if (NetUtil.isNetworkConnected()) {
			adapter = new DataAdapter(BrandRecommendActivity.this, listData);
			list_view.setAdapter(adapter);
			GetData(true);
		} else {
			ToastUtil.showNotNetToast();
			viewHandler();
		}
	}

	public void setListener() {
		list_view.setOnItemClickListener(mICKListener);
		list_view
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								BrandRecommendActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A refresh starts over at page 1 and drops the end-of-list footer, so
						// paging can resume after the reload.
						pageIndex = 1;
						if (isAddFootView) {
							list_view.getRefreshableView().removeFooterView(bottomNull);
							isAddFootView = false;
						}
						GetData(true);
					}
				});

		list_view.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Example with total 45: on page 2, 2*20=40 < 45, so page 3 is loaded; on page 3,
				// 60 >= 45, so the footer is added instead, only once thanks to isAddFootView.
				if (total > 0) {
					if (pageIndex * pageSize < total) {
						pageIndex++;
						GetData(false);
					} else {
						if (!isAddFootView)
							initBottomView();
					}
				}
			}
		});
	}

	/**
	 * isDropDown true replaces listData with the returned page, and false appends it. The request
	 * uses pageIndex as it is at call time, so callers set it first.
	 */
	public void GetData(final boolean isDropDown) {
		final int userId = Constants.cust.getUserId();
		TaoXiaoDianApi
				.getInstance(this)
				.GetBeeRecommBusinessList(userId, pageIndex, pageSize,
						new HttpCallBack(this) {
							@Override
							public void onSuccess(JSONObject result) {
								// Parses the reply with "total" as the count key and
								// "beeTmallShopAllianceModel" as the row key.
								BrandAnalysis analysis = new BrandAnalysis(
										result, "total",
										"beeTmallShopAllianceModel");
								if (analysis.success()) {
									total = analysis.getTotalCount();

									if (isDropDown) {
										listData.clear();
									}

									listData.addAll(analysis.getDatas());
									adapter.notifyDataSetChanged();
									viewHandler();
								}
								// The refresh indicator is closed whether or not the parse
								// succeeded.
								list_view.onRefreshComplete();
							}

							@Override
							public void onFailure(VolleyError error) {
								list_view.onRefreshComplete();
								// Undoes the increment made before a load-more, so the next
								// last-row event asks for the same page again. A failed refresh
								// keeps page 1.
								if (!isDropDown) {
									pageIndex--;
								}
							}
						});
	}

	/**
	 * True while the no-more-data footer is attached. It is checked before adding so the footer is
	 * never added twice, and before removing it on refresh.
	 */
	public boolean isAddFootView = false;
	private View bottomNull;

	private void initBottomView() {
		isAddFootView = true;
		bottomNull = LayoutInflater.from(this).inflate(
				R.layout.list_nodata, null);
		list_view.getRefreshableView().addFooterView(bottomNull);
	}

	private void viewHandler() {
		if (listData.size() == 0) {
			data_none.setVisibility(View.VISIBLE);
			list_view.setVisibility(View.GONE);
		} else {
			data_none.setVisibility(View.GONE);
			list_view.setVisibility(View.VISIBLE);
		}
	}

	private AdapterView.OnItemClickListener mICKListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int mPosition,
				long id) {
			// Positions from the list are one ahead of listData indexes, so position 1 maps to
			// listData.get(0). Position 0, or any position past the end, is ignored.
			int position = mPosition - 1;
			if (position < 0 || position >= listData.size())
				return;
			BrandInfoModel brandInfo = listData.get(position);
			if(brandInfo != null){
				Intent intent = new Intent(BrandRecommendActivity.this,BrandJoinActivity.class);
				intent.putExtra("BrandInfoModel", brandInfo);
				intent.putExtra("isFirst", isFirst);
				// Request code 1 matches onActivityResult, which reloads the first page when the
				// join screen returns RESULT_OK.
				startActivityForResult(intent, 1);		
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	};

	/**
	 * Reads the activity's listData directly, so its counts reflect the list's current content.
	 * Row views are recycled through the Holder stored as each view's tag.
	 */
	class DataAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<BrandInfoModel> datas;

		public DataAdapter(Context context, List<BrandInfoModel> msgs) {
			inflater = LayoutInflater.from(context);
			datas = msgs;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public BrandInfoModel getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class Holder {
			RoundedImageView iv_shopLogo;
			TextView tv_shopName;
			TextView tv_shopIntroduction;
			TextView tv_msg_date;
			ImageView iv_right;
		}

		@Override
		@SuppressLint({ "NewApi", "SimpleDateFormat" })
		public View getView(int position, View convertView, ViewGroup parent) {
			BrandInfoModel brandInfo = getItem(position);

			Holder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_my_mymsg, null);
				holder = new Holder();
				holder.iv_shopLogo = (RoundedImageView) convertView
						.findViewById(R.id.iv_shoplog_pic);
				holder.tv_shopName = (TextView) convertView
						.findViewById(R.id.tv_msg_title);
				holder.tv_shopIntroduction = (TextView) convertView
						.findViewById(R.id.tv_msg_comefrom);
				holder.tv_msg_date = (TextView) convertView
						.findViewById(R.id.tv_msg_date);
				holder.iv_right = (ImageView) convertView
						.findViewById(R.id.iv_right);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// These two are set on every bind because a recycled view keeps whatever state it had
			// before.
			holder.tv_msg_date.setVisibility(View.GONE);
			holder.iv_right.setVisibility(View.VISIBLE);

			String pic = brandInfo.getShopLogo();
			if (!StringUtils.isEmpty(pic)) {
				holder.iv_shopLogo.setTag(pic);
				ImageManager.getInstance().show(holder.iv_shopLogo, pic);
			}
			holder.tv_shopName.setText(brandInfo.getShopName());

			String title = brandInfo.getSignature();
			// Signatures over 65 characters are cut to their first 65 plus "...", so a
			// 70-character one shows as 68.
			if (title.length() > 65) {
				title = title.substring(0, 65) + "...";
			}
			holder.tv_shopIntroduction.setText(title);

			return convertView;
		}
	}

	private View.OnClickListener mCKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.ibt_back:
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			// Opens the login screen with "isBack" and "isFirst" both set to 1, without finishing
			// this screen.
			case R.id.tv_rightBtn:
				intent = new Intent(BrandRecommendActivity.this, LoginActivity.class);
				intent.putExtra("isBack", 1);
				intent.putExtra("isFirst", 1);
				startActivity(intent);
				
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, which comes from a tapped brand, is handled.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// 刷新 列表
				pageIndex = 1;
				GetData(true);
			}
			break;

		default:
			break;
		}
	}

	/** 手机返回按钮事件 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the same slide-right animation as the title-bar back
		// button. Repeat events from a held key are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}
	
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the call in onPause below.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
