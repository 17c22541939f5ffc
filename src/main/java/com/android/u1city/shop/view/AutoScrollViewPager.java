/*
 * Pages a ViewPager forward or backward on a timer. startAutoScroll queues a delayed message on
 * the handler. Each delivery moves one page through scrollOnce and queues the next, so the loop
 * keeps going until the pending message is removed. While auto-scrolling, a touch pauses the timer
 * on press and restarts a full interval on release or cancel. direction and cycle are read at
 * every tick, so changing them affects the next page turn.
 */
package com.android.u1city.shop.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动翻页的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int MSG_SCROLL = 0;
	/** 向左(上一页), 其它值都向后翻 */
	private static final int LEFT = 0;

	private int interval;
	private int direction = 1;
	private boolean cycle;
	private boolean stopScrollWhenTouch = true;
	private boolean autoScroll;

	/**
	 * The message is re-posted after every tick, even when scrollOnce returns early, so pages
	 * added to the adapter later start moving without another start call.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			scrollOnce();
			sendEmptyMessageDelayed(MSG_SCROLL, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll(int delayTimeInMills) {
		interval = delayTimeInMills;
		autoScroll = true;
		// Clearing first stops a repeated start from running two timers at once.
		handler.removeMessages(MSG_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_SCROLL, delayTimeInMills);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeMessages(MSG_SCROLL);
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count <= 1) {
			return;
		}
		// With 5 pages, going forward from item 4 gives 5, which becomes 0 when cycling and stays
		// 4 otherwise. Going left from item 0 gives -1, which becomes 4 or 0.
		int next = direction == LEFT ? getCurrentItem() - 1 : getCurrentItem() + 1;
		if (next < 0) {
			next = cycle ? count - 1 : 0;
		} else if (next >= count) {
			next = cycle ? 0 : count - 1;
		}
		setCurrentItem(next, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch && autoScroll) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				handler.removeMessages(MSG_SCROLL);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				handler.removeMessages(MSG_SCROLL);
				handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
