/*
 * Implements a vertical picker that draws the current item in a shaded center band, with its
 * neighbours above and below. Dragging up or down changes the current item. Every change goes
 * through setCurrentItem, which ignores out-of-range or unchanged indexes and otherwise notifies
 * each listener in order. With no adapter, the wheel has zero items and draws only the band.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 上下拖动切换当前项, 当前项改变时通知监听
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint centerPaint = new Paint();
	private int itemHeight;
	private float downY;
	private int downItem;

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(0x22000000);
		// Row height is 2.2 times the text size: 16sp at density 2 is 32px, giving 70px rows.
		itemHeight = (int) (textPaint.getTextSize() * 2.2f);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Pulls the current item back into the new range without notifying listeners; an empty
		// adapter leaves it at 0.
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for one row per visible item plus padding, such as 5 × 70 = 350px, and then yields
		// to the parent's spec.
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, centerPaint);
		// Half of ascent plus descent; subtracting it centers the text vertically on each row.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		// Draws visibleItems / 2 rows on each side of the current one, so an even count such as 4
		// still draws 5 rows.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= getItemsCount()) {
				continue;
			}
			textPaint.setColor(i == 0 ? 0xFF000000 : 0xFF888888);
			canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2, centerY + i * itemHeight - textOffset, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops scrolling parents from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			downY = event.getY();
			downItem = currentItem;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging down moves to earlier items. From item 5, a 150px drag with 70px rows
			// rounds to 2 rows and gives item 3.
			int index = downItem - Math.round((event.getY() - downY) / itemHeight);
			// Clamped to the valid range. With no items this gives 0, which setCurrentItem
			// rejects.
			setCurrentItem(Math.max(0, Math.min(getItemsCount() - 1, index)));
			return true;
		}
		// Every touch event is consumed.
		return true;
	}
}
