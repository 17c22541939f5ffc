/*
 * Base list adapter that holds a list of items and a state deciding whether one footer row follows
 * the data. getCount adds that footer row for the empty-item, load-more, no-more and network-error
 * states. It adds none for less-one-page and returns zero for no-data regardless of the items
 * held. getView builds the footer at the last position in those states and otherwise delegates to
 * the subclass's getRealView. setState does not refresh the view, so a new state shows only after
 * the next notify.
 */
package com.sylarix.fengshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.alvivo.R;

import com.android.fengshop.common.Debug;
import com.android.fengshop.common.NetUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class U1CityAdapter<T> extends BaseAdapter {
	/**
	 * list view什么数据都没有，只有个spaceview
	 */
	public static final int STATE_EMPTY_ITEM = 0;
	/**
	 * 底部显示“正在加载，请稍候”
	 */
	public static final int STATE_LOAD_MORE = 1;
	/**
	 * Netbar显示“没有更多内容”
	 */
	public static final int STATE_NO_MORE = 2;
	/**
	 * 显示“NO data”
	 */
	public static final int STATE_NO_DATA = 3;
	/**
	 * 当没有满一页时
	 */
	public static final int STATE_LESS_ONE_PAGE = 4;
	
	/**
	 * Footer shows an error text chosen by network connectivity.
	 */
	public static final int STATE_NETWORK_ERROR = 5;
	protected LayoutInflater inflater;
	protected List<T> datas = new ArrayList<T>();
	/**
	 * The default state adds no footer row.
	 */
	protected int state = STATE_LESS_ONE_PAGE;

	public U1CityAdapter(Context context) {
	   inflater = LayoutInflater.from(context);
	}
	
	public U1CityAdapter(Context context,List<T> list) {
	   inflater = LayoutInflater.from(context);
	   // The caller's list is kept by reference.
	   this.datas = list;
	}

	@Override
	public int getCount() {
		int result = 0;
		// For example, 10 items in STATE_LOAD_MORE give 11 rows with the footer at position 10.
		// STATE_NO_DATA gives 0 rows even if items are held.
		switch (getState()) {
		case STATE_EMPTY_ITEM:
			result = getDataSize() + 1;
			break;
		case STATE_LOAD_MORE:
			result = getDataSize() + 1;
			break;
		case STATE_NO_MORE:
			result = getDataSize() + 1;
			break;
		case STATE_NO_DATA:
			result = 0;
			break;
		case STATE_LESS_ONE_PAGE:
			result = getDataSize();
			break;
		case STATE_NETWORK_ERROR:
			result = getDataSize() + 1;
			break;
		default:
			result = getDataSize();
		}
		
		return result;
	}

	public int getDataSize() {
		return datas.size();
	}


	public void setState(int state) {
		this.state = state;
	}
	
	public int getState() {
		return state;
	}

	@Override
	public Object getItem(int pos) {
		// At the footer position pos equals the data size, so null is returned instead of
		// throwing.
		return datas.size() > pos ? datas.get(pos) : null;
	}
	
	@SuppressWarnings("unchecked")
	public void setData(ArrayList data) {
		datas = data;
		notifyDataSetChanged();
	}

	public List<T> getData() {
		// A null list is replaced with an empty one so callers always get a list.
		return datas == null ? (datas = new ArrayList<T>()) : datas;
	}
	
	public void addData(List data) {
		if(datas==null)
			datas = new ArrayList<T>();
		datas.addAll(data); 
		notifyDataSetChanged();
	}
	
	public void addItem(T obj){
		if(datas==null)
			datas = new ArrayList<T>();
		datas.add(obj);
		notifyDataSetChanged();
	}
	
	public void addItem(int pos,T obj){
		if(datas==null)
			datas = new ArrayList<T>();
		datas.add(pos, obj);
		notifyDataSetChanged();
	}
	
	public void removeItem(T obj) {
		datas.remove(obj);
		notifyDataSetChanged();
	}
	
	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Loadmore是否加背景图
	 */
	protected boolean loadMoreHasBg() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// 加载更多loadmore的样子
		if (position == getCount() - 1
				&& (getState() == STATE_LOAD_MORE
						|| getState() == STATE_NO_MORE
						|| state == STATE_EMPTY_ITEM || getState() == STATE_NETWORK_ERROR)) {
			// The footer is inflated fresh on every call and never recycled. It has no holder tag,
			// which is how getView tells it apart from data rows.
			LinearLayout loadmoreView = (LinearLayout) LayoutInflater.from(
					parent.getContext()).inflate(R.layout.v2_list_cell_footer,
					null);

			if (!loadMoreHasBg()) {
				loadmoreView.setBackgroundDrawable(null);
			}

			view = loadmoreView;
			ProgressBar pb_loading = (ProgressBar) loadmoreView.findViewById(R.id.pb_loading);
			TextView tv_loading = (TextView) loadmoreView.findViewById(R.id.tv_loading);

			switch (getState()) {
			case STATE_EMPTY_ITEM:
				pb_loading.setVisibility(View.GONE);
				loadmoreView.setVisibility(View.GONE);
				tv_loading.setVisibility(View.GONE);
				break;
			case STATE_LOAD_MORE:
				loadmoreView.setVisibility(View.VISIBLE);
				pb_loading.setVisibility(View.VISIBLE);
				tv_loading.setVisibility(View.VISIBLE);
				break;
			case U1CityAdapter.STATE_NO_MORE:
				loadmoreView.setVisibility(View.VISIBLE);
				pb_loading.setVisibility(View.GONE);
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("没有更多内容了");
				break;
			case STATE_NETWORK_ERROR:
				loadmoreView.setVisibility(View.VISIBLE);
				pb_loading.setVisibility(View.GONE);
				tv_loading.setVisibility(View.VISIBLE);
				// The error text depends on whether a network connection is present.
				if(NetUtil.isNetworkConnected())
					tv_loading.setText("对不起,出错了");
				else
					tv_loading.setText("没有可用的网络");
				break;
			default:
				pb_loading.setVisibility(View.GONE);
				loadmoreView.setVisibility(View.GONE);
				tv_loading.setVisibility(View.GONE);
				break;
			}
			Debug.println("*******************loadmore******************************");
		} else {
			// A recycled footer row carries no holder tag, so it is not passed on as a data row.
			view = getRealView(position, convertView != null && convertView.getTag() == null ? null : convertView, parent);
		}
		return view;
	}
	
	/**
	 * Subclasses build data rows here. convertView is either null or a row they returned earlier,
	 * so it carries their own holder tag.
	 */
	protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
