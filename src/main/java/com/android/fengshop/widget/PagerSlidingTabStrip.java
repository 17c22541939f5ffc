/*
 * Draws a horizontally scrolling strip of text tabs that follows a ViewPager. It registers itself
 * as the pager's page listener. Each scroll callback slides an indicator bar between tabs and
 * scrolls the strip so the moving tab stays centered. setViewPager builds the tabs into an inner
 * LinearLayout from the adapter's page titles, and clicking a tab selects its page. Page selection
 * recolors the tabs from the pager's current item. onDraw paints a full-width underline with the
 * indicator over it.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alvivo.R;

/**
 * 跟随ViewPager的可滑动标签栏
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int checkedTextColor = 0xFF666666;
	private int uncheckedTextColor = 0xFF666666;
	private int indicatorHeight;
	private int underlineHeight;
	private boolean shouldExpand;
	private int tabTextSize;
	private int currentPosition;
	private float currentPositionOffset;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab container to at least the strip's width, so that with
		// shouldExpand the weighted tabs share that width.
		setFillViewport(true);
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		// Default text size of 14sp converted to pixels; setTextSize replaces it with a pixel
		// value that is applied to every tab.
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		checkedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsCheckedTextColor, checkedTextColor);
		uncheckedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUncheckedTextColor, uncheckedTextColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		a.recycle();
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setTextSize(int textSizePx) {
		tabTextSize = textSizePx;
		updateTabs();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Removing first keeps a repeated setViewPager call from registering this strip twice.
		pager.removeOnPageChangeListener(this);
		pager.addOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(dp(24), 0, dp(24), 0);
			tab.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// With shouldExpand, each tab gets an equal share of the width. Otherwise each tab
			// wraps its text plus 24dp padding on each side, and the strip scrolls when the tabs
			// are wider than it.
			LinearLayout.LayoutParams lp = shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabsContainer.addView(tab, lp);
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0;
		updateTabs();
	}

	private void updateTabs() {
		// Reads the selection from the pager rather than from a parameter. It is -1 before a pager
		// is set, so no tab gets the checked color then.
		int selected = pager == null ? -1 : pager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTextColor(i == selected ? checkedTextColor : uncheckedTextColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

		// Clamped to the last tab in case the stored position is beyond the tab count.
		View current = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
		float left = current.getLeft();
		float right = current.getRight();
		// During a swipe, both edges of the bar move linearly toward the next tab's edges. For
		// example, a current tab at 0–120, a next tab at 120–200 and offset 0.25 give a bar at
		// 30–140. The last tab has no next tab, so its bar does not move.
		if (currentPositionOffset > 0 && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentPositionOffset = positionOffset;
		if (position < tabsContainer.getChildCount()) {
			View tab = tabsContainer.getChildAt(position);
			// Centers the moving tab. With tab left 300, width 100, offset 0 and a strip 500 wide,
			// scrollX is 300 − 200 = 100. HorizontalScrollView clamps values past either end.
			scrollTo(tab.getLeft() + (int) (tab.getWidth() * positionOffset) - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	public void onPageSelected(int position) {
		// Ignores the position argument; updateTabs reads the pager's current item instead.
		updateTabs();
	}

	public void onPageScrollStateChanged(int state) {
	}
}
