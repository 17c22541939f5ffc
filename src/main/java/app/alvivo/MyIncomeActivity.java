/*
 * Shows two income pages, statistics and details, as fragments in a ViewPager with a tab strip.
 * Both fragments are created once in initView, and MyPagerAdapter hands them out by position,
 * taking the page count and tab titles from titles.
 */
package app.alvivo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.fengshop.widget.PagerSlidingTabStrip;
import com.sylarix.fengshop.fragment.MyIncomeDetailFragment;
import com.sylarix.fengshop.fragment.MyIncomeTotalFragment;

import java.util.ArrayList;

/**
 * 我的收入（总）
 */
public class MyIncomeActivity extends BaseActivity implements View.OnClickListener {
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * Tab titles in page order; their count sets the page count, so it must match the number of
     * fragments in list.
     */
    private final String[] titles = { "收入统计", "收入明细" };
    private ArrayList<Fragment> list;
    private MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_income,
                R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        // initialize
        list = new ArrayList<>();
        // The order matches titles: position 0 is the total page and position 1 the detail page.
        list.add(new MyIncomeTotalFragment());
        list.add(new MyIncomeDetailFragment());

        // initialize titlebar
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("我的收入");
        title.setTextSize(20f);

        ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
        backBtn.setOnClickListener(this);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.my_income_tabs);
        tabs.setTextSize(26);

        pager = (ViewPager) findViewById(R.id.my_income_pager);

        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        tabs.setViewPager(pager);

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment made in initView, not a new one; positions 0 and 1 come from
            // getCount, which equals list's size.
            return list.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibt_back:
                // The back arrow closes the screen through finishAnimation; other ids do nothing.
                finishAnimation();
                break;
        }
    }
}
