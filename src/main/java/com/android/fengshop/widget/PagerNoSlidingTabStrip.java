/*
 * Draws a row of equal-width text tabs, one per page of a ViewPager, with a colored indicator bar
 * along the bottom. setViewPager builds the tabs from the adapter's page titles, and clicking a
 * tab selects its page. The indicator position changes only through onPageScrolled. Tab colors
 * change only through onPageSelected and setViewPager. Nothing here subscribes the strip to the
 * pager.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alvivo.R;

/**
 * 等宽不滑动的标签栏. 不注册ViewPager的监听: 页面事件由使用者转发到 onPageScrolled/onPageSelected
 */
public class PagerNoSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Unless the XML attributes set them, the indicator and both text colors share this gray, so
	 * the checked tab looks the same as the others.
	 */
	private int indicatorColor = 0xFF666666;
	private int checkedTextColor = 0xFF666666;
	private int uncheckedTextColor = 0xFF666666;
	private int indicatorHeight;
	private boolean allCaps;
	private int currentPosition;
	private float currentPositionOffset;

	public PagerNoSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerNoSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		// Reads the PagerSlidingTabStrip styleable but uses only four of its attributes.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		checkedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsCheckedTextColor, checkedTextColor);
		uncheckedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUncheckedTextColor, uncheckedTextColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		a.recycle();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Clears the tabs of any earlier pager, so calling this again rebuilds the row. Both the
		// pager and its adapter must be set.
		removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setAllCaps(allCaps);
			tab.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					PagerNoSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the strip equally among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0;
		updateTabs(currentPosition);
	}

	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setAllCaps(allCaps);
		}
	}

	private void updateTabs(int selected) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == selected ? checkedTextColor : uncheckedTextColor);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() == 0) {
			return;
		}
		// Clamped to the last tab in case a forwarded position is beyond the tab count.
		View current = getChildAt(Math.min(currentPosition, getChildCount() - 1));
		// All tabs share one width, so the bar slides by a fraction of that width. With 100px
		// tabs, position 1 and offset 0.5, the bar spans 150 to 250.
		float left = current.getLeft() + current.getWidth() * currentPositionOffset;
		paint.setColor(indicatorColor);
		canvas.drawRect(left, getHeight() - indicatorHeight, left + current.getWidth(), getHeight(), paint);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only records the position and redraws; the text colors change in onPageSelected.
		currentPosition = position;
		currentPositionOffset = positionOffset;
		invalidate();
	}

	public void onPageSelected(int position) {
		updateTabs(position);
	}

	public void onPageScrollStateChanged(int state) {
	}
}
