/*
 * Shows the saved search history of one kind as a list, reading it from SQLite off the main thread
 * and letting the user clear it or search again by tapping an entry. The kind comes from the
 * "tab_top" argument in onCreate. It decides which rows getData reads and which "searchtype" the
 * result screen receives. A read is started in onResume, after the clear footer is tapped and
 * after any activity result. Each finished read replaces the contents of datas, which the inner
 * adapter reads directly.
 */
package com.sylarix.fengshop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.alvivo.R;
import app.alvivo.SearchResultActivity;

import com.android.fengshop.common.Debug;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.models.BaseModel;
import com.sylarix.fengshop.models.FragmentTabItem;

import java.util.ArrayList;

public class SearchTabFragment extends BaseListTabFragment {

	private static final String TAG = "SearchTabFragment";
	public static final String CATALOG = "orderItem";

	private View layout;
	private View data_none;

	/**
	 * Shared with the inner adapter, which reads it directly for counts and rows; every change
	 * here happens on the main thread and is followed by notifyDataSetChanged.
	 */
	private ArrayList<BaseModel> datas = new ArrayList<BaseModel>();
	private View ll_searchclear;
	/**
	 * Search history type, also passed on as "searchtype"
	 */
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments or without a tab item, type stays 0 and the fragment behaves as the
		// type-0 history.
		FragmentTabItem tabItem = null;
		Bundle bundle = getArguments();
		if (bundle != null) {
			tabItem = (FragmentTabItem) bundle.getSerializable("tab_top");
		}
		if (tabItem != null) {
			type = tabItem.getType();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return super.onCreateView(inflater, container,R.layout.fragment_tab,false,false);
	}

	@Override
	public void initView() {
		// The footer holding the clear button is inflated once here but is attached to the list
		// only by getData, and only when there are rows.
		mFooterView = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_searchclear, null);
		ll_searchclear = mFooterView.findViewById(R.id.ll_searchclear);
		ll_searchclear.setOnClickListener(listener);
		lv_datas = (PullToRefreshListView) findViewById(R.id.lv_datas);
		data_none = findViewById(R.id.data_none);
		// Pull gestures are turned off, so the history is reloaded only through getData.
		lv_datas.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void initData() {
		// Reuses an existing adapter if the view is rebuilt while this instance survives, so datas
		// stays bound to the same adapter.
		if (adapter == null) {
			adapter = new DataAdapter<Object>(getActivity());
		}
		lv_datas.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		super.setListener();
		TextView tv_nonedata = (TextView) findViewById(R.id.textNoneData);
		tv_nonedata.setText("还没有搜索历史哦");
		data_none.setOnClickListener(this);
		if (lv_datas != null) {
			lv_datas.setOnItemClickListener(this);
		}
	}

	@Override
	protected void viewHandler() {
		// Shows the empty placeholder when there is no adapter or it has no rows; otherwise it
		// shows the list.
		if (adapter != null && adapter.getDataSize() > 0) {
			data_none.setVisibility(View.GONE);
			lv_datas.setVisibility(View.VISIBLE);
		} else {
			data_none.setVisibility(View.VISIBLE);
			lv_datas.setVisibility(View.GONE);
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Clears only the current type's history, then rereads it; the empty result makes
			// getData drop the footer again.
			case R.id.ll_searchclear:
				SqliteUtils.getInstance(getActivity()).clearSearchHistory(type);
				ToastUtil.showToastLong("清除成功");
				getData();
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The list is told of the cleared rows at once, not only when the history has been read.
		datas.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Debug.e(TAG, "requestCode:" + requestCode + "   resultCode:" + resultCode);
		// Any returning activity triggers a reload, whatever the request or result code.
		getData();
	}

	/**
	 * Only types 0 and 1 load anything; any other type leaves the list as it is. Both branches
	 * read the current type's history in the background and then replace datas on the main thread.
	 * The footer is removed before being added, so repeated reads never attach it twice. An empty
	 * result removes it, so the clear button is hidden when there is nothing to clear.
	 */
	protected void getData() {
		switch (type) {
		case 0:
			new AsyncTask<Void, Void, ArrayList<BaseModel>>() {

				@Override
				protected ArrayList<BaseModel> doInBackground(Void... params) {
					return SqliteUtils.getInstance(getActivity()).getSearchHistory(type);
				}

				@Override
				protected void onPostExecute(ArrayList<BaseModel> result) {
					super.onPostExecute(result);
					if (result.size() > 0) {
						Debug.e(TAG, "onPostExecute" + result.toString());
						datas.clear();
						datas.addAll(result);
						adapter.notifyDataSetChanged();
						lv_datas.getRefreshableView().removeFooterView(
								mFooterView);
						lv_datas.getRefreshableView().addFooterView(
								mFooterView);
					} else {
						datas.clear();
						lv_datas.getRefreshableView().removeFooterView(
								mFooterView);
						adapter.notifyDataSetChanged();
					}
				}

			}.execute();
			break;
		case 1:
			new AsyncTask<Void, Void, ArrayList<BaseModel>>() {

				@Override
				protected ArrayList<BaseModel> doInBackground(Void... params) {
					return SqliteUtils.getInstance(getActivity()).getSearchHistory(type);
				}

				@Override
				protected void onPostExecute(ArrayList<BaseModel> result) {
					super.onPostExecute(result);
					if (result.size() > 0) {
						datas.clear();
						datas.addAll(result);
						adapter.notifyDataSetChanged();
						lv_datas.getRefreshableView().removeFooterView(
								mFooterView);
						lv_datas.getRefreshableView().addFooterView(
								mFooterView);
					} else {
						datas.clear();
						lv_datas.getRefreshableView().removeFooterView(
								mFooterView);
						adapter.notifyDataSetChanged();
					}
				}
			}.execute();
			break;
		}
	}

	@Override
	public void onLastItemVisible() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// Row positions are one ahead of datas indexes, so position 1 opens the first saved entry.
		// The entry text and current type go to SearchResultActivity, and this screen is not
		// finished.
		switch (type) {
		case 0:
			Intent intent = new Intent();
			intent.putExtra("searchtext", datas.get(position - 1).getContent());
			intent.putExtra("searchtype", 0);
			intent.setClass(getActivity(), SearchResultActivity.class);
			startActivity(intent, false);
			break;
		case 1:
			Intent articleIntent = new Intent();
			articleIntent.putExtra("searchtext", datas.get(position - 1).getContent());
			articleIntent.putExtra("searchtype", 1);
			articleIntent.setClass(getActivity(), SearchResultActivity.class);
			startActivity(articleIntent, false);
			break;
		}

	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Holds no list of its own: count and items come straight from the enclosing fragment's datas,
	 * so it shows a change there only after notifyDataSetChanged.
	 */
	class DataAdapter<T> extends U1CityAdapter {

		public DataAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			// 返回数据集所包含的item项数量
			Debug.e(TAG, "getCount:" + SearchTabFragment.this.datas.size());
			return SearchTabFragment.this.datas.size();
		}

		@Override
		public BaseModel getItem(int position) {
			return SearchTabFragment.this.datas.get(position);
		}

		@Override
		public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
			return super.getDropDownView(position, convertView, parent);
		}

		@Override
		protected View getRealView(int position, View convertView,
                                   ViewGroup parent) {

			Holder holder;
			// A row is inflated and tagged with a new holder only when no view is recycled;
			// recycled views reuse the tagged holder.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.item_search_history, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Debug.e(TAG, "getRealView" + datas.toString());
			holder.tv_history.setText(getItem(position).getContent());
			return convertView;
		}

		class Holder {
			TextView tv_history;

			public Holder(View v) {
				tv_history = (TextView) v.findViewById(R.id.tv_history);
			}
		}

	}
}
