/*
 * Arranges a hidden loading header above an inner view that the subclass creates, and turns a
 * downward drag from the inner view's start into a refresh request. Once a move passes the touch
 * slop, the drag is intercepted and the header grows to half the finger travel. On release, the
 * code either calls the refresh listener or hides the header. refreshing blocks new pulls until
 * onRefreshComplete clears it.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.alvivo.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2);

		/**
		 * The integer written in the ptrMode XML attribute.
		 */
		final int value;

		Mode(int value) {
			this.value = value;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** The header row shown while pulling and refreshing. */
	public static class LoadingLayout extends LinearLayout {
		private TextView label;

		LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
			label = new TextView(context);
			label.setPadding(10, 0, 0, 0);
			addView(label);
		}

		public void setLastUpdatedLabel(CharSequence text) {
			label.setText(text);
		}
	}

	private T refreshableView;
	private LoadingLayout header;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private boolean refreshing;
	private boolean dragging;
	private float initialX, initialY;
	private int pull;
	private int touchSlop;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// A value that matches no constant leaves mode at PULL_FROM_START.
		int m = a.getInteger(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.value);
		a.recycle();
		for (Mode value : Mode.values()) {
			if (value.value == m) {
				mode = value;
			}
		}
		header = new LoadingLayout(context);
		header.setVisibility(GONE);
		// super.addView bypasses the override below, which forwards to refreshableView, still null
		// at this point.
		super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Runs inside this constructor, before any subclass field initializers.
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setVisibility(VISIBLE);
		// Height 0 with weight 1 gives the inner view all the space below the header.
		super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the inner view shows its very start. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayout getLoadingLayoutProxy() {
		return header;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		// The two listener kinds are exclusive; setting one clears the other.
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		// During an ongoing drag the header is left alone; release then sets its visibility.
		if (!dragging) {
			header.setVisibility(GONE);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children written in XML go into the inner view.
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	private boolean canPull() {
		// Only PULL_FROM_START allows pulling; both other modes never start a drag.
		return mode == Mode.PULL_FROM_START && !refreshing && isReadyForPull();
	}

	private boolean startDrag(MotionEvent ev) {
		float dy = ev.getY() - initialY;
		// A drag starts only for a downward move past the touch slop that is more vertical than
		// horizontal, and only while canPull holds. initialY is then reset, so the pull is
		// measured from this point.
		if (!dragging && dy > touchSlop && dy > Math.abs(ev.getX() - initialX) && canPull()) {
			dragging = true;
			initialY = ev.getY();
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = ev.getY();
			dragging = false;
			// The down event is never intercepted, so the inner view receives it and can scroll
			// normally.
			return false;
		case MotionEvent.ACTION_MOVE:
			return startDrag(ev);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = ev.getY();
			dragging = false;
			// Receives the gesture only when no child handled the down event, and claims it when a
			// pull is possible.
			return canPull();
		case MotionEvent.ACTION_MOVE:
			if (startDrag(ev)) {
				// Half the travel since the drag started, in whole pixels and never negative. A
				// 250px move gives a 125px header.
				pull = Math.max(0, (int) (ev.getY() - initialY) / 2);
				header.getLayoutParams().height = pull;
				header.setVisibility(VISIBLE);
				header.requestLayout();
			}
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				release();
				return true;
			}
		}
		return false;
	}

	private void release() {
		header.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		header.requestLayout();
		// The threshold is 60dp of header, which is 120dp of finger travel; on a density-2 screen
		// the header must reach 120px.
		boolean far = pull >= 60 * getResources().getDisplayMetrics().density;
		// Without a listener the header just hides and refreshing stays false.
		if (far && (onRefreshListener != null || onRefreshListener2 != null)) {
			// The header stays visible at its natural height until onRefreshComplete.
			refreshing = true;
			if (onRefreshListener != null) {
				onRefreshListener.onRefresh(this);
			} else {
				onRefreshListener2.onPullDownToRefresh(this);
			}
		} else {
			header.setVisibility(GONE);
		}
	}
}
