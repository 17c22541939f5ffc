/*
 * Base FragmentPagerAdapter for tabbed pagers that tracks the selected page, so fragments can ask
 * whether they are the visible one. Subclasses fill fragments and supply getCacheCount, which sets
 * the pager's offscreen page limit.
 */
package com.sylarix.fengshop.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sylarix.fengshop.fragment.BaseTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项卡 ViewPager 的适配器基类, 记住当前页, 离屏缓存页数由 getCacheCount() 决定
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements BaseTabFragment.TabChangedListener {

	protected List<BaseTabFragment> fragments;
	private int currentPosition;

	public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager viewPager) {
		super(fm);
		fragments = new ArrayList<BaseTabFragment>(count);
		// getCacheCount is called from this constructor before subclass fields are assigned, so it
		// must not depend on them.
		viewPager.setOffscreenPageLimit(getCacheCount());
	}

	public abstract int getCacheCount();

	public void onPageSelected(int position) {
		// currentPosition starts at 0 and changes only when onPageSelected is called from outside.
		currentPosition = position;
	}

	public void onPageScrolled(int position) {
	}

	@Override
	public boolean isCurrent(BaseTabFragment f) {
		// indexOf compares with equals; a fragment not in the list gets -1 and is never current.
		return fragments.indexOf(f) == currentPosition;
	}
}
