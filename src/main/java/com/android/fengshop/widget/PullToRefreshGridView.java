/*
 * Pull-to-refresh wrapper whose inner view is a plain GridView, built from the same XML attributes
 * and given the id R.id.gridview.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import app.alvivo.R;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView view = new GridView(context, attrs);
		view.setId(R.id.gridview);
		return view;
	}
}
