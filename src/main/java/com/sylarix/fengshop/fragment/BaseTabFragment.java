/*
 * Base for tab pages. Most hooks are empty defaults that subclasses override,
 * getLastVisiblePosition reports 0, and onDestroyView passes this fragment to the API singleton's
 * cancleAll once the view is torn down.
 */
package com.sylarix.fengshop.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.u1city.shop.api.TaoXiaoDianApi;

/**
 * 选项卡fragment基类
 * 
 */
public class BaseTabFragment extends U1CityFragment {

	public static final String BUNDLE_KEY_CATALOG = "tab_top";

	private TabChangedListener mListener;

	public void setIArguments(Bundle bundle) {

	}

	/**
	 * Keeps a single listener; a later call replaces the earlier one.
	 */
	public final void addTabChangeListener(TabChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {

	}

	public void tabFragmentRefresh() {
	}

	public void g() {
	}

	public void location(boolean shouldRefresh) {
	}

	public void h() {
	}

	public void i() {

	}

	public int getLastVisiblePosition() {
		return 0;
	}

	public void lvGoToTop() {

	}

	public interface TabChangedListener {
		/**
		 * 当前fragment是否是显示状态
		 */
		public boolean isCurrent(BaseTabFragment f);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The API instance is fetched with the hosting activity, and this fragment is passed as
		// the argument to cancleAll.
		TaoXiaoDianApi.getInstance(getActivity()).cancleAll(this);
	}

}
