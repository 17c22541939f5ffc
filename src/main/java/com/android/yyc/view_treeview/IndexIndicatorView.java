/*
 * Builds a vertical column of small labels, one per string, that share the layout's height equally
 * through weight 1 each. getViewIndex maps a y coordinate to the label under it and marks only
 * that label selected, so its colour state list can highlight it; clearChildViewTextColor removes
 * the mark. The size getters read the first label after layout.
 */
package com.android.yyc.view_treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alvivo.R;

import java.util.List;

public class IndexIndicatorView extends LinearLayout {
    private Context mContext;

    public IndexIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexIndicatorView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setScrollbarFadingEnabled(true);
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Adds to any labels already present instead of replacing them; each new label is inserted at
     * position i and given id i, so a second call places the new labels ahead of the old ones.
     */
    public void setAdapter(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setClickable(false);
            textView.setId(i);
            textView.setText(list.get(i));
            textView.setTextSize(9);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.index_view_text_color));
            textView.getPaint().setFakeBoldText(true);
            textView.setPadding(0, 0, 0, 0);

            LinearLayout.LayoutParams textTextParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            textTextParam.weight = 1;
            textTextParam.setMargins(0, 0, 0, 0);
            textView.setLayoutParams(textTextParam);

            this.addView(textView, i);
        }
    }

    /**
     * Height of the first label, or 0 when there are no labels; it is also 0 before the first
     * layout pass.
     */
    public int getChildViewHeight() {
        int height = 0;
        if (getChildAt(0) != null)
            height = getChildAt(0).getHeight();
        return height;
    }

    public int getChildViewWidth() {
        int width = 0;
        if (getChildAt(0) != null)
            width = getChildAt(0).getWidth();
        return width;
    }

    /**
     * y is in this layout's coordinates. If y lies outside every label, label 0 is chosen. On a
     * shared edge the later label wins: with labels 20 px high, y = 40 matches label 1 (20 to 40)
     * and label 2 (40 to 60), so the result is 2.
     */
    public int getViewIndex(int y) {
        int index = 0;

        if (getChildCount() != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                // Every label is unselected first, so at most one stays selected afterwards.
                getChildAt(i).setSelected(false);
                if (y >= getChildAt(i).getTop() && y <= getChildAt(i).getBottom()) {
                    getChildAt(i).setSelected(false);
                    index = i;
                }

            }
            getChildAt(index).setSelected(true);

        }
        return index;
    }

    public void clearChildViewTextColor() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

}
