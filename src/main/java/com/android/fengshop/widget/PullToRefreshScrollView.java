/*
 * Pull-to-refresh wrapper around a BorderScrollView with id R.id.scrollview. A pull can start only
 * while the view is scrolled fully to the top.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.alvivo.R;

public class PullToRefreshScrollView extends PullToRefreshBase<BorderScrollView> {

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected BorderScrollView createRefreshableView(Context context, AttributeSet attrs) {
		BorderScrollView view = new BorderScrollView(context, attrs);
		view.setId(R.id.scrollview);
		return view;
	}

	@Override
	protected boolean isReadyForPull() {
		// Unlike the adapter-based variants, readiness depends only on the vertical scroll offset.
		return getRefreshableView().getScrollY() == 0;
	}
}
