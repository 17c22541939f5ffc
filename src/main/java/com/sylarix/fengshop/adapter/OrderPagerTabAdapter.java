/*
 * Supplies the tab fragments for a ViewPager from a list of FragmentTabItem. The constructor first
 * reuses any fragment the FragmentManager already holds whose class matches a tab's class.
 * Otherwise it creates one by reflection, registers this adapter as its tab change listener and
 * stores the tab item under "tab_top". getItem serves fragments from the inherited fragments list
 * and lazily creates any that are missing.
 */
package com.sylarix.fengshop.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.sylarix.fengshop.fragment.BaseTabFragment;
import com.sylarix.fengshop.models.FragmentTabItem;

import java.util.List;

public final class OrderPagerTabAdapter extends SlidingTabPagerAdapter {
    private List<FragmentTabItem> datas;
    /**
     * This replaces the tab list used by getCount and getPageTitle without notifying the pager.
     */
    public void setData(List<FragmentTabItem> datas){
        this.datas = datas;
    }

    /**
     * Construct a new {@code OrderPagerTabAdapter}.
     *
     * @param fm           the {@link android.support.v4.app.FragmentManager} for this adapter.
     * @param tabs         the datas for the tab strip.
     * @param context
     * @param viewPager
     */
    public OrderPagerTabAdapter(FragmentManager fm, List<FragmentTabItem> tabs, Context context, ViewPager viewPager) {
        // The parent is given the tab count at construction, so a later setData does not change
        // it.
        super(fm, tabs.size(), context, viewPager);
        this.datas = tabs;
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = null;
            List<Fragment> list = fm.getFragments();
            if (list != null) {
                for (Fragment existing : list) {
                    // Matching is by exact class, not by tab item, so a fragment restored by the
                    // manager is reused for the tab declaring its class.
                    if (existing.getClass() == tabs.get(i).getClazz()) {
                        fragment = existing;
                        break;
                    }
                }
            }

            BaseTabFragment baseTabFragment = (BaseTabFragment) fragment;
            if (baseTabFragment == null) {
                try {
                    baseTabFragment = (BaseTabFragment) tabs.get(i).getClazz().newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Only newly created fragments get the listener and the "tab_top" argument. A
                // reused fragment keeps whatever arguments it was created with.
                baseTabFragment.addTabChangeListener(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tab_top", tabs.get(i));
                baseTabFragment.setArguments(bundle);
            }

            // The contains check keeps one fragment instance from being added twice.
            if (!fragments.contains(baseTabFragment)) {
                fragments.add(baseTabFragment);
            }
        }
    }

    /**
     * Return the number of fragments that we want to cache off-screen.
     */
    @Override
    public int getCacheCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return datas.get(position).getName();
    }

    @Override
    public BaseTabFragment getItem(int position) {
        BaseTabFragment fragment = null;
        // A non-null cached fragment at this position is returned without creating a new one.
        if (fragments.size() > position) {
            fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        // The list is padded with nulls so that set(position) is in range. For example, with size
        // 1 and position 3 nulls are added at indices 1, 2 and 3.
        while (position >= fragments.size()) {
            fragments.add(null);
        }

        BaseTabFragment baseTabFragment = null;
        try {
            baseTabFragment = (BaseTabFragment) datas.get(position).getClazz().newInstance();
            baseTabFragment.addTabChangeListener(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tab_top", datas.get(position));
            baseTabFragment.setArguments(bundle);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // If reflection failed, null is stored and returned.
        fragments.set(position, baseTabFragment);
        return baseTabFragment;
    }
}
