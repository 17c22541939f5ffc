/*
 * Full-screen popup for a filter tab. A vertical layout holds a row of two list menus, with the
 * second hidden unless enabled, and below it an overlay that closes the popup when tapped. Each
 * adapter set here is bound to the popup, the tab and a shared listener. A selection in the first
 * menu, while the second is enabled and set, passes that selection to the second menu and keeps
 * the popup open. Any other selection closes the popup, and every dismissal unchecks the tab.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

/**
 * 筛选标签的下拉弹窗: 一级列表和可选的二级列表, 下方是点击即关闭的遮罩
 */
public class DefaultExpandPopWindow extends PopupWindow {

	private ToggleButton tab;
	private LinearLayout content;
	private LinearLayout menus;
	private ListView firstListView;
	private ListView secondListView;
	private View overlay;
	private BaseExpandAdapter firstAdapter;
	private BaseExpandAdapter secondAdapter;
	private boolean secondMenuEnable;

	public DefaultExpandPopWindow(Context context, ToggleButton tab) {
		super(context);
		this.tab = tab;

		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		menus = new LinearLayout(context);
		menus.setOrientation(LinearLayout.HORIZONTAL);
		menus.setBackgroundColor(Color.WHITE);
		content.addView(menus, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		firstListView = new ListView(context);
		// Both menus have weight 1 and width 0, so they split the width equally when both show.
		// With the second menu GONE, the first takes the full width.
		menus.addView(firstListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		secondListView = new ListView(context);
		secondListView.setVisibility(View.GONE);
		menus.addView(secondListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		overlay = new View(context);
		overlay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		// Height 0 with weight 1 makes the overlay fill whatever space the menus leave below them.
		content.addView(overlay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background lets outside touches and the back key dismiss the popup on older
		// platform versions.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnDismissListener(new OnDismissListener() {

			public void onDismiss() {
				// This runs on every kind of dismissal (overlay tap, outside touch, back key or
				// selection), so the tab never stays checked after the popup closes.
				DefaultExpandPopWindow.this.tab.setChecked(false);
			}
		});
	}

	public void setFirstMenuAdapter(BaseExpandAdapter adapter) {
		firstAdapter = adapter;
		bind(adapter);
		firstListView.setAdapter(adapter);
	}

	public void setSecondMenuAdapter(BaseExpandAdapter adapter) {
		secondAdapter = adapter;
		bind(adapter);
		secondListView.setAdapter(adapter);
	}

	public void setSecondMenuEnable(boolean enable) {
		secondMenuEnable = enable;
		// The flag also decides whether a first-menu selection keeps the popup open.
		secondListView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 参数是颜色资源id */
	public void setContentBackgroundColor(int colorResId) {
		// The argument is a color resource id resolved through resources, not a color value.
		overlay.setBackgroundColor(content.getResources().getColor(colorResId));
	}

	public void setShowHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) menus.getLayoutParams();
		// The layout params are reassigned only when the height changes, which avoids a needless
		// relayout. They are LinearLayout params because menus was added to a LinearLayout.
		if (lp.height != height) {
			lp.height = height;
			menus.setLayoutParams(lp);
		}
	}

	private void bind(BaseExpandAdapter adapter) {
		adapter.setPopupWindow(this);
		adapter.setTab(tab);
		// Field initializers run before the constructor body, so selectedListener is already set
		// whenever an adapter is bound.
		adapter.setOnItemSelectedListener(selectedListener);
	}

	private BaseExpandAdapter.OnItemSelectedListener selectedListener = new BaseExpandAdapter.OnItemSelectedListener() {

		public void onSelected(BaseExpandAdapter adapter) {
			// For example, a pick in the first menu with the second enabled passes the selected
			// object on and stays open. A pick in the second menu, or in the first while the
			// second is disabled, closes the popup.
			if (adapter == firstAdapter && secondMenuEnable && secondAdapter != null) {
				secondAdapter.setFirstSelectedItem(firstAdapter.getSelectedObject());
			} else {
				dismiss();
			}
		}
	};
}
