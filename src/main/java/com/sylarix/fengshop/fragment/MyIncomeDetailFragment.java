/*
 * Shows the logged-in user's order income records in a pull-to-refresh list, where each row holds
 * a grid of that order's items. initView builds the list and its adapter before getData sends a
 * request for pageIndex and PAGE_SIZE to TaoXiaoDianApi. On success, getData replaces
 * orderIncomeList, switches between the empty view and the list, and ends the refresh animation.
 * MyListviewAdapter reads that shared list and gives each row a new MyGridViewAdapter over the
 * row's items. Pulling down calls onRefresh, which runs getData again, and tapping a row opens
 * MyIncomeDetailInfoActivity with the matching record.
 */
package com.sylarix.fengshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.alvivo.MyIncomeDetailInfoActivity;
import app.alvivo.R;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.DimensUtil;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshListView;
import com.android.fengshop.widget.U1CityGridView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.OrderIncomeAnalysis;
import com.sylarix.fengshop.models.OrderIncomeItemModel;
import com.sylarix.fengshop.models.OrderIncomeModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的佣金明细
 */
public class MyIncomeDetailFragment extends U1CityFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Tag passed to Debug.i for the title and click-position logs.
	 */
	protected static final String TAG = "MyIncomeDetailFragment";
	/**
	 * 刷新状态
	 **/
	private boolean isRefreshing = false;
	//上拉刷新Listview
	private PullToRefreshListView listview;
	//定义自己需要的Listview的适配器
	private MyListviewAdapter myListviewAdapter;
	//gidview的适配器对象
	private MyGridViewAdapter myGridViewAdapter;
	//每页显示20条数据
	private int pageIndex = 1;
	/**
	 * Both pageIndex and PAGE_SIZE are sent with every request, and pageIndex stays at 1 here, so
	 * each request asks for the first 20 records.
	 */
	public static final int PAGE_SIZE = 20;
	//获取数据集合
	private ArrayList<OrderIncomeModel> orderIncomeList;
	//当前绑定的订单收入
	private OrderIncomeModel incomeModel;
	/**
	 * Shared by all rows and reassigned on every getView call, whether it builds a new holder or
	 * reads one from a recycled view's tag.
	 */
	private ViewHolder holder;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_my_income_detail, true, true);
	}
	
	@Override
	public void initView() {
		// Must run before getData, because the response callbacks use listview and
		// myListviewAdapter, which this method creates.
		initPullToRefresh();
		getData();
		super.initView();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void initData() {
		super.initData();
		// Sends a second request after the one from initView; each success replaces
		// orderIncomeList, so the rows show whichever response arrives last.
		getData();
	}
	
	/**
	 * 获取数据
	 * pageIndex默认填1,user_id为登录用户id
	 * pageSize默认20
	 */
	private void getData() {
		// Needs Constants.cust to hold the logged-in customer, whose user id selects the records.
		TaoXiaoDianApi.getInstance(getActivity()).getOrderIncomeList(Constants.cust.getUserId(), pageIndex, PAGE_SIZE,
				new HttpCallBack(this) {
					@Override
					public void onSuccess(JSONObject response) {
						OrderIncomeAnalysis analysis = new OrderIncomeAnalysis(response);
						// A null result is handled the same way as an empty one by the check below
						// and by the adapter's getCount.
						orderIncomeList = analysis.getOrderIncome();
						if (orderIncomeList == null || orderIncomeList.size() == 0) {
							findViewById(R.id.list_none).setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
						} else {
							findViewById(R.id.list_none).setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
						}
						// Called even when the result is empty, so getCount drops to 0 and stale
						// rows are cleared.
						myListviewAdapter.notifyDataSetChanged();
						// This ends the pull-to-refresh animation; onFailure ends it too.
						listview.onRefreshComplete();
					}
					
					@Override
					public void onFailure(VolleyError error) {
						// On failure the old rows stay in place; only the refresh animation is
						// stopped and a no-network toast is shown.
						listview.onRefreshComplete();
						ToastUtil.showNotNetToast();
					}
				});
	}
	
	/**
	 * One instance per bound list row, over that record's item list, sized to the number of items.
	 */
	private class MyGridViewAdapter extends BaseAdapter {
		private ArrayList<OrderIncomeItemModel> orderIncomeItems;
		
		@Override
		public int getCount() {
			return orderIncomeItems == null ? 0 : orderIncomeItems.size();
		}
		
		public ArrayList<OrderIncomeItemModel> getOrderIncomeItems() {
			return orderIncomeItems;
		}
		
		public void setOrderIncomeItems(ArrayList<OrderIncomeItemModel> orderIncomeItems) {
			this.orderIncomeItems = orderIncomeItems;
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Safe to index because the grid calls getView only for positions below getCount,
			// which is 0 when the list is null.
			OrderIncomeItemModel orderIncomeItemModel = orderIncomeItems.get(position);
			ViewGridViewHolder gvHolder;
			// The layout is chosen from the list size at inflation time, so only one of title and
			// price is found. Recycled views come from the same grid, whose items share one size,
			// so the tag's holder fits the branch below.
			if (convertView == null) {
				gvHolder = new ViewGridViewHolder();
				//只有一个商品时显示标题布局，多个商品时显示佣金布局
				if (orderIncomeItems.size() == 1) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_income_goods_info_gv_1, null, false);
					gvHolder.ll_my_income_gv_item = (LinearLayout) convertView.findViewById(R.id.ll_my_income_gv_item);
					gvHolder.iv_my_income_goods_info_image = (ImageView) convertView.findViewById(R.id.iv_my_income_goods_info_image);
					gvHolder.tv_my_income_goods_info_title = (TextView) convertView.findViewById(R.id.tv_my_income_goods_info_title);
					
				} else {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_income_goods_info_gv, null, false);
					gvHolder.ll_my_income_gv_item = (LinearLayout) convertView.findViewById(R.id.ll_my_income_gv_item);
					gvHolder.iv_my_income_goods_info_image = (ImageView) convertView.findViewById(R.id.iv_my_income_goods_info_image);
					gvHolder.tv_my_income_goods_info_price = (TextView) convertView.findViewById(R.id.tv_my_income_goods_info_price);
				}
				convertView.setTag(gvHolder);
			} else {
				gvHolder = (ViewGridViewHolder) convertView.getTag();
			}
			//View图片显示规则
			if (orderIncomeItems.size() > 1) {
				// Three-column padding by column: left column 10dp left and 7.5dp right, middle
				// 7.5dp on both sides, right column 7.5dp left and 10dp right, with 10dp at the
				// bottom for all. For example, position 4 gives 4 % 3 = 1, the middle column.
				if (position % 3 == 0) {
					gvHolder.ll_my_income_gv_item.setPadding(DimensUtil.dpToPixels(getActivity(), 10), 0, DimensUtil.dpToPixels(getActivity(), 7.5f), DimensUtil.dpToPixels(getActivity(), 10));
				} else if (position % 3 == 1) {
					gvHolder.ll_my_income_gv_item.setPadding(DimensUtil.dpToPixels(getActivity(), 7.5f), 0, DimensUtil.dpToPixels(getActivity(), 7.5f), DimensUtil.dpToPixels(getActivity(), 10));
				} else if (position % 3 == 2) {
					gvHolder.ll_my_income_gv_item.setPadding(DimensUtil.dpToPixels(getActivity(), 7.5f), 0, DimensUtil.dpToPixels(getActivity(), 10), DimensUtil.dpToPixels(getActivity(), 10));
				}
				//设置图片链接和佣金
				ImageManager.getInstance().show(gvHolder.iv_my_income_goods_info_image, orderIncomeItemModel.getPicUrl());
				gvHolder.tv_my_income_goods_info_price.setText("￥" + orderIncomeItemModel.getCommission());
			} else {
				// With one item the grid has a single column, so only left and bottom padding are
				// set.
				gvHolder.ll_my_income_gv_item.setPadding(DimensUtil.dpToPixels(getActivity(), 10), 0, 0, DimensUtil.dpToPixels(getActivity(), 10));
				//设置只有一个商品时的图片链接和标题
				ImageManager.getInstance().show(gvHolder.iv_my_income_goods_info_image, orderIncomeItemModel.getPicUrl());
				gvHolder.tv_my_income_goods_info_title.setText(orderIncomeItemModel.getTitle());
				Debug.i(TAG, orderIncomeItemModel.getTitle());
			}
			return convertView;
		}
		
	}
	
	/**
	 * Only one of the title and price fields is set, depending on which layout was inflated.
	 */
	private static class ViewGridViewHolder {
		public LinearLayout ll_my_income_gv_item;
		public ImageView iv_my_income_goods_info_image;
		public TextView tv_my_income_goods_info_title;
		public TextView tv_my_income_goods_info_price;
	}
	
	/**
	 * 初始化PullTorefresh
	 */
	private void initPullToRefresh() {
		listview = (PullToRefreshListView) view.findViewById(R.id.pr_myicom_detail_listview);
		myListviewAdapter = new MyListviewAdapter();
		listview.setAdapter(myListviewAdapter);
		// Only pulling down from the top triggers onRefresh; there is no pull-up loading.
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listview.setOnRefreshListener(this);
		LinearLayout footListView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_footer, null);
		ListView lv = listview.getRefreshableView();
		// The footer is added to the inner ListView, so it gets its own click position after the
		// last record.
		lv.addFooterView(footListView);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//position含下拉刷新的头部，需减1；点击头部或底部时不处理
				if (orderIncomeList != null && position - 1 >= 0 && position - 1 < orderIncomeList.size()) {
					OrderIncomeModel incomeModel = orderIncomeList.get(position - 1);
					
					Intent intent = new Intent();
					// The record travels in the Intent extras, so OrderIncomeModel must be
					// Serializable or Parcelable for this putExtra call.
					intent.putExtra("orderIncome", incomeModel);
					intent.setClass(getActivity(), MyIncomeDetailInfoActivity.class);
					startActivity(intent);
				}
				Debug.i(TAG, position + "");
			}
		});
		
		
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Formats the current moment as an abbreviated date and time and shows it as the
		// last-updated text under the pull header.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Requests the same page again; the list is refreshed when the response arrives.
		getData();
	}
	
	/**
	 * Holds no data of its own and reads the fragment's orderIncomeList on every call.
	 */
	private class MyListviewAdapter extends BaseAdapter {
		
		
		@Override
		public int getCount() {
			//集合为null时返回0，否则返回集合的长度
			return orderIncomeList != null ? orderIncomeList.size() : 0;
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			//判断convertView是否为空，如果为空，就去填充布局
			if (convertView == null) {
				// The holder is stored in the row's tag, so recycled rows skip the findViewById
				// lookups.
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_income_detail, null);
				holder.my_income_detail_date = (TextView) convertView.findViewById(R.id.tv_my_income_detail_date);
				holder.my_income_detail_orderState = (TextView) convertView.findViewById(R.id.tv_my_income_detail_orderState);
				holder.my_income_detail_totalMoney = (TextView) convertView.findViewById(R.id.tv_my_income_detail_totalMoney);
				holder.my_income_detail_moneyState = (TextView) convertView.findViewById(R.id.tv_my_income_detail_moneyState);
				holder.my_income_tips = (TextView) convertView.findViewById(R.id.tv_my_income_tips);
				holder.gv_my_income_goods_info = (U1CityGridView) convertView.findViewById(R.id.gv_my_income_goods_info);
				holder.line_2 = convertView.findViewById(R.id.line_2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			//赋值
			incomeModel = orderIncomeList.get(position);
			
			if (incomeModel != null) {
				// Keeps only the text before the first space of the created value, so a "date
				// time" string shows just its date. A value with no space is shown whole.
				holder.my_income_detail_date.setText(incomeModel.getCreated().split(" ")[0]);
				holder.my_income_detail_totalMoney.setText("￥" + incomeModel.getIncomeFee());
				holder.my_income_detail_moneyState.setText(incomeModel.getIncomeStatus());
			}
			// The tip row is hidden when the income info is empty or the literal text "null"; this
			// code only toggles its visibility and never sets its text.
			if (incomeModel.getIncomeInfo().equals("null") || "".equals(incomeModel.getIncomeInfo())) {
				holder.my_income_tips.setVisibility(View.GONE);
			} else {
				holder.my_income_tips.setVisibility(View.VISIBLE);
			}
			
			//拿到佣金详情集合数据
			int gvSize = incomeModel.getOrderIncomeItemListModel().size();
			//多个商品时显示三列，否则显示一列
			if (gvSize > 1) {
				holder.gv_my_income_goods_info.setNumColumns(3);
			} else {
				holder.gv_my_income_goods_info.setNumColumns(1);
			}
			
			//设置Item使其不得出现多余的间隔线
			if (position == orderIncomeList.size() - 1) {
				holder.line_2.setVisibility(View.GONE);
			} else {
				holder.line_2.setVisibility(View.VISIBLE);
			}
			
			//拿到GrdView的数据
			myGridViewAdapter = new MyGridViewAdapter();
			myGridViewAdapter.setOrderIncomeItems(incomeModel.getOrderIncomeItemListModel());
			holder.gv_my_income_goods_info.setAdapter(myGridViewAdapter);
			
			return convertView;
		}
	}
	
	private static class ViewHolder {
		public TextView my_income_detail_date;
		public TextView my_income_detail_orderState;
		public TextView my_income_detail_totalMoney;
		public TextView my_income_detail_moneyState;
		public TextView my_income_tips;
		public U1CityGridView gv_my_income_goods_info;
		public View line_2;
	}
	
	@Override
	public void onRefresh() {
	
	}
}
