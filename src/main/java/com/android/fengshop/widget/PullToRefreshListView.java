/*
 * Pull-to-refresh wrapper around a ListView built from the same XML attributes. The ListView
 * always begins with one empty, unselectable header row, added after the base constructor has
 * created the list.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The screens count this header as position 0.
		getRefreshableView().addHeaderView(new FrameLayout(context), null, false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView view = new ListView(context, attrs);
		// android.R.id.list is the id that ListActivity and ListFragment look up.
		view.setId(android.R.id.list);
		return view;
	}
}
