/*
 * Base for paged pull-to-refresh grids with a footer row. onCreateView builds a hidden, centered
 * container for the "no more" footer, initView adds it under the grid, and onLastItemVisible pages
 * forward while showing or hiding that footer. Loaded rows return through
 * executeOnLoadDataSuccess, which clears or appends adapter data and shows the footer on a short
 * page. executeOnLoadFinish then resets state and stops the refresh. While shouldRefresh is true,
 * every onResume reloads page one.
 */
package com.sylarix.fengshop.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.alvivo.R;

import com.android.fengshop.common.Debug;
import com.android.fengshop.widget.HeadableGridView;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshHeadableGridView;
import com.sylarix.fengshop.adapter.U1CityAdapter;

import java.util.List;

/**
 * 拥有列表适配器PullToRefreshHeadableGridView
 * 
 */
public class BaseHeadableGridFragment extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener<HeadableGridView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
	protected U1CityAdapter<?> adapter;
	protected PullToRefreshHeadableGridView gv_data;
	protected int indexPage = 1;
	public static final int PAGE_SIZE = 20;
	protected int totalCount;
	protected View mFooterView;
	protected View iv_nomore;
	private TabChangedListener mListener;
	private LinearLayout footerLl;
	/**
	 * Checked in onResume. Nothing here clears it, so once it is set, every resume reloads page
	 * one.
	 */
	private boolean shouldRefresh = false;

	public boolean isShouldRefresh() {
		return shouldRefresh;
	}

	public void setShouldRefresh(boolean shouldRefresh) {
		this.shouldRefresh = shouldRefresh;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, int resource, boolean attachToRoot, boolean hasTitle) {
		// Built before delegating to the superclass, so the container exists when initView adds it
		// as the grid footer. It stays hidden until the end of the data is reached.
		footerLl = new LinearLayout(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		footerLl.setLayoutParams(lp);
		footerLl.setGravity(Gravity.CENTER);
		mFooterView = inflater.inflate(R.layout.list_cell_footer_white, null);
		iv_nomore = mFooterView.findViewById(R.id.iv_nomore);
		footerLl.addView(mFooterView);
		footerLl.setVisibility(View.GONE);

		return super.onCreateView(inflater, container, resource, attachToRoot, hasTitle);
	}

	/**
	 * Replaces the container's layout params with FrameLayout params given by the caller.
	 */
	public void setFooterContainerParams(FrameLayout.LayoutParams lp) {
		footerLl.setLayoutParams(lp);
	}

	/**
	 * Swaps the container's content for the given view. If the view is already its child, nothing
	 * changes.
	 */
	public void setFooter(View view) {
		if (footerLl.indexOfChild(view) == -1) {
			footerLl.removeAllViews();
			footerLl.addView(view);
		}
	}

	@Override
	public void initView() {
		super.initView();
		gv_data = (PullToRefreshHeadableGridView) findViewById(R.id.gv_data);
		if (gv_data != null) {
			gv_data.getRefreshableView().addFooterView(footerLl);
		}

	}

	@Override
	public void setListener() {
		super.setListener();
		if (gv_data != null) {
			gv_data.setOnRefreshListener(this);
			gv_data.setOnLastItemVisibleListener(this);
		}

	}

	@Override
	public void initData() {
		super.initData();
		getData(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		Debug.d(TAG, "shouldRefresh:" + shouldRefresh);
		if (shouldRefresh) {
			getData(true);
		}
	}

	@Override
	public void setIArguments(Bundle bundle) {

	}

	/**
	 * A null adapter or null data only finishes the load. A refresh state or a true clearData
	 * empties the adapter first. A page shorter than PAGE_SIZE reveals the footer container and
	 * its "no more" marker.
	 */
	protected void executeOnLoadDataSuccess(List<?> data, int totalCount, boolean clearData) {
		this.totalCount = totalCount;
		Debug.println(">>>>>>>>>>>>>>>>>>>>>>>>>" + totalCount);
		if (adapter == null || data == null) {
			executeOnLoadFinish();
			return;
		}
		if ((state == STATE_REFRESH/* 刷新 */) || clearData) {
			adapter.clear();
		}
		adapter.addData(data);
		if (data.size() < PAGE_SIZE) {
			state = STATE_LOADMORE;
			iv_nomore.setVisibility(View.VISIBLE);
			footerLl.setVisibility(View.VISIBLE);
		} else {
			state = STATE_NONE;
		}
		executeOnLoadFinish();
	}

	/**
	 * 监听数据显示情况
	 */
	protected void viewHandler() {
	}

	public final void addTabChangeListener(TabChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void tabFragmentRefresh() {
	}

	@Override
	public void g() {
	}

	@Override
	public void h() {
	}

	@Override
	public void i() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the footer container are ignored.
		if (footerLl != null) {
			if (view == footerLl) {
				return;
			}
		}

	}

	protected void executeOnLoadFinish() {
		// state is reset before the refresh widget is told to finish, so new paging events are
		// accepted again.
		state = STATE_NONE;
		if (gv_data != null) {
			gv_data.onRefreshComplete();
		}
		viewHandler();
	}

	@Override
	public void onLastItemVisible() {
		if (state == STATE_NONE) {
			// Example with totalCount 30: on page 1, 20 < 30, so any visible footer is hidden and
			// page 2 is requested. On page 2, 40 is not below 30, so the footer and marker are
			// shown instead and no request is made.
			if (indexPage * BaseHeadableGridFragment.PAGE_SIZE < totalCount) {// 判断到最后一页没
				if (iv_nomore.getVisibility() == View.VISIBLE) {
					iv_nomore.setVisibility(View.GONE);
					footerLl.setVisibility(View.GONE);
				}
				Debug.println(".......................onLastItemVisible.................>" + state);
				state = STATE_LOADMORE;
				indexPage++;
				getData(false);
			} else {
				if (iv_nomore.getVisibility() == View.GONE) {
					iv_nomore.setVisibility(View.VISIBLE);
					footerLl.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * 上拉 无效 下拉 刷新
	 */
	@Override
	public void onRefresh(PullToRefreshBase<HeadableGridView> refreshView) {
		// Stamps the current date and time on the pull header, then restarts from page one.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		state = STATE_REFRESH;
		indexPage = 1;
		getData(true);
	}

	/**
	 * 获取数据：刷新时 state 置为 1 并回到第一页，否则 state 置为 2
	 * 
	 * @param clearData
	 *            true 刷新状态 false 为非刷新状态
	 */
	protected void getData(boolean clearData) {
		Debug.println(">>>>>>>>>BaseListTabFragment>>>>>>>>>>>>>getData>>>>>>>>>>>>>>>>" + state);
		if (clearData) {
			state = STATE_REFRESH;
			indexPage = 1;
		} else {
			state = STATE_LOADMORE;
		}

	}

	public interface TabChangedListener {
		/**
		 * 当前fragment是否是显示状态
		 */
		public boolean isCurrent(BaseTabFragment f);
	}
}
