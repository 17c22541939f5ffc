/*
 * Pull-to-refresh wrapper whose inner view is a HeadableGridView, giving grids with header and
 * footer rows pulling and last-item reporting; the inner view is built from the same XML
 * attributes.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.alvivo.R;

public class PullToRefreshHeadableGridView extends PullToRefreshAdapterViewBase<HeadableGridView> {

	public PullToRefreshHeadableGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshHeadableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected HeadableGridView createRefreshableView(Context context, AttributeSet attrs) {
		HeadableGridView view = new HeadableGridView(context, attrs);
		view.setId(R.id.gridview);
		return view;
	}
}
