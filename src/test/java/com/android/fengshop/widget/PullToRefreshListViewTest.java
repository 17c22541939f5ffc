/*
 * Robolectric tests of PullToRefreshListView built in code with 40 text rows and laid out at
 * exactly 480×800. Synthetic touch gestures and scroll-state calls drive it, and the listeners
 * count their calls in calls. The tests check that the refresh and list-end listeners fire once
 * per gesture or scroll end.
 */
package com.android.fengshop.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView view;
	private int calls;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		view = new PullToRefreshListView(context);
		String[] rows = new String[40];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = "row " + i;
		}
		view.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
		// The view needs a size and laid-out children before touches or selections mean anything.
		layout();
	}

	@Test
	public void onePullStartsOneRefresh() {
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				calls++;
			}
		});
		pull();
		// A second pull while the first refresh is still running starts no new refresh.
		pull();
		assertEquals(1, calls);
		view.onRefreshComplete();
		// A second completion does no harm, and the next pull refreshes again, bringing calls to
		// 2.
		view.onRefreshComplete();
		pull();
		assertEquals(2, calls);
	}

	@Test
	public void listEndAsksForTheNextPageOnce() {
		view.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				calls++;
			}
		});
		ListView list = view.getRefreshableView();
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// Entering the touch-scroll state first makes the later idle count as the end of a scroll.
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		list.setSelection(list.getCount() - 1);
		layout();
		list.setSelection(list.getCount() - 2);
		layout();
		// Reaching the end while still scrolling reports nothing yet.
		assertEquals(0, calls);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The end is reported once, when scrolling stops with it in view.
		assertEquals(1, calls);
	}

	private void layout() {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	private void pull() {
		long t = SystemClock.uptimeMillis();
		// The gesture goes through dispatchTouchEvent, so the list's interception runs; y moves
		// from 10 through 100 to 400 and the finger is released.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
	}
}
