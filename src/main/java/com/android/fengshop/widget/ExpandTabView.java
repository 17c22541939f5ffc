/*
 * Lays out toggle tabs in one horizontal row, each paired with a drop-down pop-up window. Checking
 * a tab opens its pop-up just below the whole bar, and unchecking it closes that pop-up.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选标签栏: 选中一个标签时在下方弹出它的菜单, 并关闭其它标签的菜单
 */
public class ExpandTabView extends LinearLayout {

	/**
	 * Holds the pop-ups of every tab added so far, in the order they were added.
	 */
	private List<DefaultExpandPopWindow> popWindows = new ArrayList<DefaultExpandPopWindow>();

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void addTab(final ToggleButton tab, final DefaultExpandPopWindow popWindow) {
		popWindows.add(popWindow);
		addView(tab);
		tab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Before its own pop-up opens, every other tab's pop-up is dismissed. The
					// other tabs' checked state is not changed.
					for (DefaultExpandPopWindow other : popWindows) {
						if (other != popWindow) {
							other.dismiss();
						}
					}
					popWindow.showAsDropDown(ExpandTabView.this);
				} else {
					popWindow.dismiss();
				}
			}
		});
	}

	/** 标签之间的分隔线, 在添加标签之后调用 */
	public void setTabBorder(View border) {
		// Inserts the border at index 1, between the first and second tab. Each call adds exactly
		// one view, and only once at least two tabs exist.
		if (getChildCount() > 1) {
			addView(border, 1);
		}
	}
}
