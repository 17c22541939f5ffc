/*
 * Base for paged pull-to-refresh lists. onCreateView inflates a footer with a "no more" marker,
 * initView appends it to the list, and setListener routes pull and last-item events here. Pulling
 * down restarts from page one through getData(true). Reaching the last row requests the next page
 * while indexPage * PAGE_SIZE is below totalCount. Loaded rows arrive in executeOnLoadDataSuccess,
 * which clears or appends adapter data and ends in executeOnLoadFinish to reset state and stop the
 * refresh.
 */
package com.sylarix.fengshop.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.alvivo.R;

import com.android.fengshop.common.Debug;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.adapter.U1CityAdapter;

import java.util.List;

/**
 * 拥有列表适配器PullToRefreshListView
 * 
 */
public class BaseListTabFragment extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	protected U1CityAdapter<?> adapter;
	protected PullToRefreshListView lv_datas;
	protected int indexPage = 1;
	public static final int PAGE_SIZE = 20;
	protected int totalCount;
	protected View mFooterView;
	protected View iv_nomore;
	private TabChangedListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, int resource, boolean attachToRoot, boolean hasTitle) {
		// Inflated before delegating, so mFooterView exists when initView adds it to the list.
		mFooterView = inflater.inflate(R.layout.v2_list_cell_footer, null);
		iv_nomore = mFooterView.findViewById(R.id.iv_nomore);

		return super.onCreateView(inflater, container, resource, attachToRoot, hasTitle);
	}

	@Override
	public void initView() {
		super.initView();
		lv_datas = (PullToRefreshListView) findViewById(R.id.lv_datas);
		if (lv_datas != null) {
			lv_datas.getRefreshableView().addFooterView(mFooterView);
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		if (lv_datas != null) {
			lv_datas.setOnRefreshListener(this);
			lv_datas.setOnLastItemVisibleListener(this);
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
	 * A null adapter or null data only finishes the load. A refresh state or a true clearData
	 * empties the adapter first. A page shorter than PAGE_SIZE shows the "no more" marker.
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
		// A footer added with addFooterView counts as a list row, so a tap on it also arrives
		// here; it is dropped.
		if (mFooterView != null) {
			if (view == mFooterView) {
				return;
			}
		}

	}

	protected void executeOnLoadFinish() {
		state = STATE_NONE;
		if (lv_datas != null) {
			lv_datas.onRefreshComplete();
		}
		viewHandler();
	}

	@Override
	public void onLastItemVisible() {
		if (state == STATE_NONE) {
			// Example with totalCount 50: pages 1 and 2 give 20 and 40, both below 50, so the
			// marker is hidden and the next page is requested. Page 3 gives 60, so the marker is
			// shown and loading stops.
			if (indexPage * BaseListTabFragment.PAGE_SIZE < totalCount) {// 判断到最后一页没
				if (iv_nomore.getVisibility() == View.VISIBLE) {
					iv_nomore.setVisibility(View.GONE);
				}
				Debug.println(".......................onLastItemVisible.................>" + state);
				state = STATE_LOADMORE;
				indexPage++;
				getData(false);
			} else {
				if (iv_nomore.getVisibility() == View.GONE) {
					iv_nomore.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * 上拉 无效 下拉 刷新
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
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

	@Override
	public void lvGoToTop() {
		// After the base call, jumps the list to position 0 with no top offset.
		super.lvGoToTop();
		if (lv_datas != null) {
			lv_datas.getRefreshableView().setSelectionFromTop(0, 0);
		}
	}

	public interface TabChangedListener {
		/**
		 * 当前fragment是否是显示状态
		 */
		public boolean isCurrent(BaseTabFragment f);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
