/*
 * Two-tab list of the user's shares, "商品分享" at index 0 and "内容分享" at index 1, both backed by
 * MyShareTabFragment. initData rebuilds the tab items, creates the OrderPagerTabAdapter once and
 * afterwards only feeds it new data, then binds it to the ViewPager and the tab strip. Page
 * scroll, select and state events are forwarded to both the strip and the adapter. A child result
 * with code 1 reruns initData to refresh the tabs.
 */
package app.alvivo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.fengshop.common.Debug;
import com.android.fengshop.widget.PagerNoSlidingTabStrip;
import com.sylarix.fengshop.adapter.OrderPagerTabAdapter;
import com.sylarix.fengshop.fragment.MyShareTabFragment;
import com.sylarix.fengshop.models.FragmentTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享列表
 */
public class MyShareActivity extends U1CityShareActivity implements ViewPager.OnPageChangeListener {

	private PagerNoSlidingTabStrip tabs;
	private ViewPager viewPager;
	private TextView title;
	private OrderPagerTabAdapter tabAdapter;
	/**
	 * Cleared at the start of initData so that a reload after onActivityResult does not append a
	 * second pair of tabs.
	 */
	List<FragmentTabItem> items = new ArrayList<FragmentTabItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_share, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();

		tabs = (PagerNoSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("我的分享");
		findViewById(R.id.ibt_back).setOnClickListener(mCKListener);

	}

	@Override
	public void initData() {
		super.initData();
		
		items.clear();
		items.add(new FragmentTabItem(0, "商品分享", 0, "", MyShareTabFragment.class));
		items.add(new FragmentTabItem(1, "内容分享", 0, "", MyShareTabFragment.class));
		
		// The adapter is created once. Later reloads reuse it through setData, keeping the same
		// fragment manager and pager.
		if (tabAdapter == null) {
			tabAdapter = new OrderPagerTabAdapter(getSupportFragmentManager(), items, this, viewPager);
		} else {
			tabAdapter.setData(items);
		}
		viewPager.setAdapter(tabAdapter);
		viewPager.setOnPageChangeListener(this);
		tabs.setViewPager(viewPager);
		tabs.setAllCaps(true);
		tabs.setOnFocusChangeListener(ofcListener);

	}

	@Override
	public void setListener() {
		super.setListener();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		tabs.onPageScrollStateChanged(state);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 triggers a reload; requestCode and data are not checked.
		if (resultCode == 1) {
			initData();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// The adapter also receives the position so it can react alongside the strip.
		tabAdapter.onPageScrolled(position);

	}

	@Override
	public void onPageSelected(int position) {
		Debug.println(".tabs....onPageSelected.........>" + position);
		tabs.onPageSelected(position);
		tabAdapter.onPageSelected(position);
	}

	private View.OnClickListener mCKListener = new View.OnClickListener() {

		public void onClick(View v) {

			finish();
		}
	};

	private View.OnFocusChangeListener ofcListener = new View.OnFocusChangeListener() {

		// Registered on the tab strip but does nothing on focus changes.
		public void onFocusChange(View v, boolean hasFocus) {

		}
	};

}
