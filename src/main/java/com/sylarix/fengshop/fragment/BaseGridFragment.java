/*
 * Base for paged pull-to-refresh grids. initView finds the grid and the empty-state view,
 * setListener routes pull and last-item events to this fragment, and initData asks for page one.
 * getData here only sets state and page; loaded rows come back through executeOnLoadDataSuccess.
 * That method clears or appends adapter rows, records totalCount and ends in executeOnLoadFinish,
 * which resets state, stops the refresh spinner and toggles the empty view. indexPage, totalCount
 * and state together gate paging in onLastItemVisible.
 */
package com.sylarix.fengshop.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.alvivo.R;

import com.android.fengshop.common.Debug;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshGridView;
import com.sylarix.fengshop.adapter.U1CityAdapter;

import java.util.List;

/**
 * 拥有列表适配器PullToRefreshGridView
 * 
 */
public class BaseGridFragment extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener2<GridView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
	protected U1CityAdapter<?> adapter;
	protected PullToRefreshGridView gv_data;
	/**
	 * One-based page counter: reset to 1 on refresh and raised by one for each load-more request.
	 */
	protected int indexPage = 1;
	public static final int PAGE_SIZE = 20;
	/**
	 * The total item count last reported by the loader; onLastItemVisible compares it with
	 * indexPage * PAGE_SIZE to decide whether another page exists.
	 */
	protected int totalCount;
	protected View data_none;
	private TabChangedListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, int resource, boolean attachToRoot, boolean hasTitle) {

		return super.onCreateView(inflater, container, resource, attachToRoot, hasTitle);
	}

	@Override
	public void initView() {
		super.initView();
		data_none = findViewById(R.id.data_none_layout);
		gv_data = (PullToRefreshGridView) findViewById(R.id.gv_data);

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
	public void setIArguments(Bundle bundle) {

	}

	/**
	 * A null adapter or null list changes no data but still finishes the load, so the spinner
	 * stops. A refresh state or a true clearData empties the adapter before appending. A page
	 * shorter than PAGE_SIZE sets state to STATE_LOADMORE, and executeOnLoadFinish then replaces
	 * it with STATE_NONE.
	 */
	protected void executeOnLoadDataSuccess(List<?> data, int totalCount, boolean clearData) {
		this.totalCount = totalCount;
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
		} else {
			state = STATE_NONE;
		}
		executeOnLoadFinish();
	}

	/**
	 * 监听数据显示情况
	 */
	protected void viewHandler() {
		// A missing or empty adapter shows the no-data view and hides the grid; otherwise the grid
		// is shown and the no-data view hidden.
		if ((adapter == null) || (adapter.getDataSize() <= 0)) {
			if (data_none != null) {
				data_none.setVisibility(View.VISIBLE);
			}
			gv_data.setVisibility(View.GONE);
		} else {
			if (data_none != null) {
				data_none.setVisibility(View.GONE);
			}
			gv_data.setVisibility(View.VISIBLE);
		}
	}

	public final void addTabChangeListener(TabChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the no-goods image reloads from page one.
		case R.id.image_nogoods:
			getData(true);
			break;

		default:
			break;
		}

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

	}

	protected void executeOnLoadFinish() {
		if (gv_data != null) {
			gv_data.onRefreshComplete();
		}

		state = STATE_NONE;
		viewHandler();
	}

	@Override
	public void onLastItemVisible() {
		// Acts only when no load is running. Example with totalCount 45: on page 1, 20 < 45, so
		// page 2 is requested; on page 2, 40 < 45, so page 3 is requested. On page 3, 60 is not
		// below 45, so state becomes STATE_LOADMORE and further events are ignored until a finish
		// or a refresh resets it.
		if (state == STATE_NONE) {
			if (indexPage * BaseGridFragment.PAGE_SIZE < totalCount) {// 判断到最后一页没
				Debug.println(".......................onLastItemVisible.................>" + state);
				state = STATE_LOADMORE;
				indexPage++;
				getData(false);
			} else {
				state = STATE_LOADMORE;
			}

		}
	}

	/**
	 * 获取数据：刷新时 state 置为 1 并回到第一页，否则 state 置为 2
	 * 
	 * @param clearData
	 *            true 刷新状态 false 为非刷新状态
	 */
	protected void getData(boolean clearData) {
		if (clearData) {
			state = STATE_REFRESH;
			indexPage = 1;
		} else {
			state = STATE_LOADMORE;
		}

	}

	@Override
	public void lvGoToTop() {
		super.lvGoToTop();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The pull header's last-updated label shows the current date and time in abbreviated
		// form.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		state = STATE_REFRESH;
		indexPage = 1;
		getData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
	}

	public interface TabChangedListener {
		/**
		 * 当前fragment是否是显示状态
		 */
		public boolean isCurrent(BaseTabFragment f);
	}
}
