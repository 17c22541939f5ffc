/*
 * A tab host whose tab bodies are fragments placed in a separate container instead of the host's
 * own content frame. setup must run before addTab. It supplies the widget and content frame that
 * TabHost requires, stores the fragment manager and container, and makes this class its own
 * tab-change listener. Each tab change builds one transaction: it shows the selected tab's
 * fragment, creating it on first use, and hides every other fragment that exists.
 */
package com.android.u1city.shop.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 以Fragment为内容的TabHost: 切换标签时隐藏其他标签的Fragment, 显示(或首次添加)所选标签的Fragment, 各标签保留其视图
 */
public class U1CityFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private List<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager manager;
	private int containerId;

	private static class TabInfo {
		String tag;
		Class<?> clss;
		Bundle args;
		Fragment fragment;
	}

	public U1CityFragmentTabHost(Context context) {
		super(context);
	}

	public U1CityFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		// If the layout lacks the standard tabs and tabcontent ids, hidden zero-size views are
		// added so that super.setup() finds them.
		if (findViewById(android.R.id.tabs) == null) {
			TabWidget tabWidget = new TabWidget(context);
			tabWidget.setId(android.R.id.tabs);
			tabWidget.setVisibility(View.GONE);
			addView(tabWidget, new LayoutParams(0, 0));
			FrameLayout tabContent = new FrameLayout(context);
			tabContent.setId(android.R.id.tabcontent);
			addView(tabContent, new LayoutParams(0, 0));
		}
		super.setup();
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		setOnTabChangedListener(this);
	}

	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		// The tab's own content is an empty view; what the user sees is the fragment added to
		// containerId.
		tabSpec.setContent(new TabContentFactory() {

			public View createTabContent(String tag) {
				return new View(context);
			}
		});
		TabInfo info = new TabInfo();
		info.tag = tabSpec.getTag();
		info.clss = clss;
		info.args = args;
		tabs.add(info);
		addTab(tabSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (manager != null) {
			onTabChanged(getCurrentTabTag());
		}
	}

	public void onTabChanged(String tabId) {
		FragmentTransaction ft = manager.beginTransaction();
		for (TabInfo info : tabs) {
			if (info.fragment == null) {
				// Looking up by tag reuses fragments the manager already holds, for example after
				// the activity is recreated, instead of adding duplicates.
				info.fragment = manager.findFragmentByTag(info.tag);
			}
			if (info.tag.equals(tabId)) {
				if (info.fragment == null) {
					info.fragment = Fragment.instantiate(context, info.clss.getName(), info.args);
					ft.add(containerId, info.fragment, info.tag);
				} else {
					ft.show(info.fragment);
				}
			} else if (info.fragment != null) {
				ft.hide(info.fragment);
			}
		}
		// Allowing state loss lets a switch go through after the host's state was saved, but that
		// change is then missing from the saved state.
		ft.commitAllowingStateLoss();
	}
}
