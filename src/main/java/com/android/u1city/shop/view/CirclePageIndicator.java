/*
 * Draws one dot per page of an attached ViewPager and a filled dot on the current item. Each
 * page's dot gets a base circle, plus an outline when the stroke width is above zero. setViewPager
 * registers this view as the pager's page listener and as an observer of its adapter. A page
 * selection or an adapter data change therefore triggers a redraw. Size, colours and centering
 * come from the styled attributes, which are read once in the constructor.
 */
package com.android.u1city.shop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import app.alvivo.R;

/**
 * ViewPager的圆点指示器, 当前页为实心圆
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private float radius;
	private boolean centered = true;
	private Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private DataSetObserver observer = new DataSetObserver() {

		@Override
		public void onChanged() {
			invalidate();
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
		centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, centered);
		// The default radius is 3 dp and the default stroke width is 1 dp, both converted to
		// pixels through the display density.
		radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * density);
		pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, 0x00000000));
		fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, 0xFFFFFFFF));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
		strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density));
		a.recycle();
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		// The pager must already have its adapter, because it is dereferenced here to register the
		// observer.
		viewPager.getAdapter().registerDataSetObserver(observer);
		invalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		strokePaint.setStrokeWidth(strokeWidth);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits one dot with its stroke, plus vertical padding and one spare pixel. With
		// a radius of 6 px and a 2 px stroke that is 15 px plus padding.
		int height = (int) (2 * radius + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		float spacing = radius * 3;
		float left = getPaddingLeft() + radius;
		if (centered) {
			// Centering puts the middle of the row at the middle of the view and ignores padding.
			// With width 300, radius 6 (spacing 18) and 5 pages, the first center is at (300 - 72)
			// / 2 = 114.
			left = (getWidth() - spacing * (count - 1)) / 2;
		}
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * spacing;
			canvas.drawCircle(cx, cy, radius, pagePaint);
			if (strokePaint.getStrokeWidth() > 0) {
				canvas.drawCircle(cx, cy, radius, strokePaint);
			}
		}
		// The fill is drawn last, over the base circle and outline of the current page.
		canvas.drawCircle(left + viewPager.getCurrentItem() * spacing, cy, radius, fillPaint);
	}

	/**
	 * Scroll offsets are ignored, so the fill jumps to the new page on selection instead of
	 * sliding.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		invalidate();
	}

	public void onPageScrollStateChanged(int state) {
	}
}
