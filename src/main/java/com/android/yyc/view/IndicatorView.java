/*
 * Draws a centred row of dots for a pager, one per page, and fills the dot at the current index
 * with a different colour. setCount sets how many dots there are and resets the highlight to the
 * first, and scrollTo moves the highlight. Each call requests a redraw, and onDraw computes every
 * position from the view's current width and height.
 */
package com.android.yyc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import app.alvivo.R;

import com.android.fengshop.common.Debug;

public class IndicatorView extends View {

    /**
     * Number of dots; setCount changes it and resets index.
     */
    int count = 0;
    int index = 0;
    Paint paint;
    int childWidth = 35;

    DisplayMetrics metrics;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page, or none, needs no indicator, so nothing is drawn.
        if (count < 2)
            return;

        int cy = getHeight() / 2;
        int width = getWidth();
        // Radius scales with width, e.g. a 600 px wide view gives dots of radius 10.
        int cr = (width / 60);
        // Left edge of a row of count slots, each childWidth wide; for width 600 and count 3 it is
        // (600 - 105) / 2 = 247.
        int left = (width - (count * childWidth)) / 2;
        // Truncated to int, so a density of 2.75 becomes 2 and only densities of 3 or more take
        // the widened branch.
        int density = (int) metrics.density;

        for (int i = 0; i < count; i++) {
            int cx;
            if (density > 2) {
                // Slots density times wider, the row still centred.
                cx = width / 2 + childWidth * density * (2 * i + 1 - count) / 2;
            } else {
                // Centre of slot i; for the example above, i = 0 gives 247 + 35 - 17 = 265.
                cx = left + childWidth * (i + 1) - childWidth / 2;
            }
            Debug.println("........cx.............>" + cx + ";i:" + i + ";left" + left + ".........>" + metrics.density);
            if (index == i) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getResources().getColor(R.color.indicator_current));
                canvas.drawCircle(cx, cy, cr, paint);
            } else {
                paint.setColor(getResources().getColor(R.color.indicator_other));
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, cr, paint);
            }

        }

        super.onDraw(canvas);
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        metrics = getResources().getDisplayMetrics();
    }

    /**
     * 设置圆点的个数
     * 
     * @param count
     */
    public void setCount(int count) {
        this.count = count;
        index = 0;
        invalidate();
    }

    /**
     * 移动到第几个
     * 
     * @param index
     */
    public void scrollTo(int index) {
        // Not checked against count; an index outside 0 to count-1 leaves every dot in the other
        // colour.
        this.index = index;
        invalidate();
    }

}
