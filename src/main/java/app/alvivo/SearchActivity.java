/*
 * Entry screen for search, with two tab pages that both use SearchTabFragment: 商品 (goods) at index
 * 0 and 文章 (articles) at index 1. The index of the visible page is the search type. When the
 * search button is tapped, the text and type are saved to search history through SqliteUtils.
 * SearchResultActivity then opens with the extras "searchtext" and "searchtype", and it reads 0 as
 * goods and 1 as articles. Because this activity is the pager's listener, it forwards the page
 * events to the tab strip and the adapter to keep all three in step.
 */
package app.alvivo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.widget.PagerNoSlidingTabStrip;
import com.sylarix.fengshop.adapter.OrderPagerTabAdapter;
import com.sylarix.fengshop.fragment.SearchTabFragment;
import com.sylarix.fengshop.models.FragmentTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：商品、文章两个搜索历史页，搜索的类型是当前页
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private EditText edt_search;
	private PagerNoSlidingTabStrip tabs;
	private ViewPager viewPager;
	private OrderPagerTabAdapter tabAdapter;
	/**
	 * List order is tab order, and a tab's position is the search type sent on. Reordering these
	 * items changes what each type means.
	 */
	private List<FragmentTabItem> items = new ArrayList<FragmentTabItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.pager_tab_strip, R.layout.title_search);
	}

	@Override
	public void initView() {
		edt_search = (EditText) findViewById(R.id.edt_search);
		tabs = (PagerNoSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
	}

	@Override
	public void initData() {
		// The first argument, 0 or 1, matches the item's position and therefore its search type.
		items.add(new FragmentTabItem(0, "商品", 0, "", SearchTabFragment.class));
		items.add(new FragmentTabItem(1, "文章", 0, "", SearchTabFragment.class));
		tabAdapter = new OrderPagerTabAdapter(getSupportFragmentManager(), items, this, viewPager);
		viewPager.setAdapter(tabAdapter);
		// This activity replaces any default page listener, so the strip and the adapter learn of
		// page changes only through the forwarding methods below.
		viewPager.setOnPageChangeListener(this);
		tabs.setViewPager(viewPager);
	}

	@Override
	public void setListener() {
		findViewById(R.id.ibt_back).setOnClickListener(this);
		findViewById(R.id.tv_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.tv_search:
			String text = edt_search.getText().toString().trim();
			// An input that is empty after trimming shows a toast and breaks out of the switch, so
			// no history entry is written and no navigation happens.
			if (text.length() == 0) {
				ToastUtil.showToast("请输入搜索内容");
				break;
			}
			// For example, with the 文章 page showing, getCurrentItem returns 1, so both the history
			// row and the result screen use type 1.
			int type = viewPager.getCurrentItem();
			SqliteUtils.getInstance(this).insertSearchHistory(text, type);
			Intent intent = new Intent(this, SearchResultActivity.class);
			intent.putExtra("searchtext", text);
			intent.putExtra("searchtype", type);
			startActivity(intent, false);
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// The adapter receives only the position, and the offsets go to the strip alone.
		tabAdapter.onPageScrolled(position);
	}

	@Override
	public void onPageSelected(int position) {
		tabs.onPageSelected(position);
		tabAdapter.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The scroll state is forwarded only to the tab strip.
		tabs.onPageScrollStateChanged(state);
	}
}
