/*
 * Robolectric test of U1CityFragmentTabHost, built in code inside TabActivity with two text-view
 * fragments. Switching tabs must keep exactly one fragment visible. Fragments that have been shown
 * keep their views in the container, and returning to a tab shows the same instance again. setup
 * must get the container's id before the tabs are added.
 */
package com.android.u1city.shop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class U1CityFragmentTabHostTest {

	/**
	 * This id is set on the code-built container and passed to setup; the two must match.
	 */
	static final int CONTAINER_ID = 0x0f000001;

	public static class TabActivity extends FragmentActivity {
		U1CityFragmentTabHost tabHost;
		FrameLayout container;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			tabHost = new U1CityFragmentTabHost(this);
			container = new FrameLayout(this);
			container.setId(CONTAINER_ID);
			tabHost.addView(container);
			setContentView(tabHost);
			tabHost.setup(this, getSupportFragmentManager(), CONTAINER_ID);
			tabHost.addTab(tabHost.newTabSpec("0").setIndicator("0"), FirstFragment.class, null);
			tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1"), SecondFragment.class, null);
		}
	}

	public static class FirstFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Any view will do, because the test checks only visibility.
			return new TextView(getActivity());
		}
	}

	public static class SecondFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return new TextView(getActivity());
		}
	}

	private Fragment shown(TabActivity activity) {
		FragmentManager fm = activity.getSupportFragmentManager();
		// Tab changes are committed as transactions, so pending ones run before views are
		// inspected.
		fm.executePendingTransactions();
		Fragment shown = null;
		for (Fragment fragment : fm.getFragments()) {
			if (fragment.getView().getVisibility() == View.VISIBLE) {
				// A second visible fragment fails here.
				assertEquals(null, shown);
				shown = fragment;
			}
		}
		// The child count equals the fragment count, so hidden fragments keep their views in the
		// container and are not removed.
		assertEquals(fm.getFragments().size(), activity.container.getChildCount());
		return shown;
	}

	@Test
	public void showsTheFragmentOfTheChosenTab() {
		TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
		Fragment first = shown(activity);
		assertTrue(first instanceof FirstFragment);

		activity.tabHost.setCurrentTab(1);
		assertTrue(shown(activity) instanceof SecondFragment);

		activity.tabHost.setCurrentTab(0);
		// Going back to the first tab reuses the instance created at start.
		assertSame(first, shown(activity));

		activity.tabHost.setCurrentTab(1);
		assertTrue(shown(activity) instanceof SecondFragment);
	}
}
