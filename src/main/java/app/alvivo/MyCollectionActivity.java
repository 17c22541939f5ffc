/*
 * Hosts two collection tabs, goods and articles, each a MyCollectionFragment inside a ViewPager
 * with a tab strip. The title-bar button toggles edit mode on the current page's fragment. Its
 * label follows that fragment's isModifying state, switching between modify and complete. A page
 * change rereads the label for the newly shown fragment, and scroll events are passed on to both
 * the tab strip and the adapter.
 */
package app.alvivo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.fengshop.common.Debug;
import com.android.fengshop.common.NetUtil;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.widget.PagerNoSlidingTabStrip;
import com.sylarix.fengshop.adapter.OrderPagerTabAdapter;
import com.sylarix.fengshop.fragment.MyCollectionFragment;
import com.sylarix.fengshop.models.FragmentTabItem;
import com.sylarix.fengshop.models.GoodsModel;
import com.sylarix.fengshop.models.U1CityShareModel;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends U1CityShareActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = MyCollectionActivity.class.getName();

    private TextView tvAdd;
    private PagerNoSlidingTabStrip tabs;
    private ViewPager myCollectionViewPager;
    private OrderPagerTabAdapter tabAdapter;
    private List<FragmentTabItem> items = new ArrayList<FragmentTabItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.pager_tab_strip,
                R.layout.title_default);
    }


    /**
     * Builds share data for one goods item and passes it to handleShare; with no network it only
     * shows the no-network toast, and a null item does nothing.
     */
    private void shareGoods(GoodsModel goodsModel){
        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.showNotNetToast();
            return;
        }
        if (goodsModel==null)
            return;

        U1CityShareModel shareData = new U1CityShareModel();
        shareData.setTitle(goodsModel.getTitle());
        shareData.setSummary(goodsModel.getNick());
        shareData.setImageurl(goodsModel.getPicUrl()+"_100x100q90.jpg");
        shareData.setTargeturl("http://share.example/itemDetail?" + "localItemId="+goodsModel.getLocalItemId()+"&version=1.1.5");
        shareData.setMsgContent("hi，我的小店又有新宝贝啦——"+goodsModel.getTitle()+"，快来瞧瞧吧~宝贝链接：");

        handleShare(shareData,true);

    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_collection);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setText(R.string.modify);
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        tabs = (PagerNoSlidingTabStrip) findViewById(R.id.tabs);
        myCollectionViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared first, so a second call does not add the two tabs again.
        items.clear();
        items.add(new FragmentTabItem(0, getString(R.string.goods_collections),
                0, "", MyCollectionFragment.class));
        items.add(new FragmentTabItem(1, getString(R.string.article_collections),
                0, "", MyCollectionFragment.class));
        // The adapter is built once; later calls only give it the new item list.
        if (tabAdapter == null) {
            tabAdapter = new OrderPagerTabAdapter(getSupportFragmentManager(),
                    items, this, myCollectionViewPager);
        } else {
            tabAdapter.setData(items);
        }
        myCollectionViewPager.setAdapter(tabAdapter);
        myCollectionViewPager.setOnPageChangeListener(this);
        tabs.setViewPager(myCollectionViewPager);
        tabs.setAllCaps(true);// 设置标题大写
    }

    @Override
    public void onBackPressed() {
        finishAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                toggleModifyStatus();
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Both tabs use MyCollectionFragment, so the cast holds on either page. The label is read
     * after the toggle, so it shows the new state.
     */
    public void toggleModifyStatus(){
        MyCollectionFragment currentFragment = (MyCollectionFragment) tabAdapter
                .getItem(myCollectionViewPager.getCurrentItem());
        currentFragment.notifyToggleModify();
        setModifyText();
    }

    /**
     * 设置删除的状态
     *
     */
    private void setModifyText() {
        MyCollectionFragment currentFragment = (MyCollectionFragment) tabAdapter
                .getItem(myCollectionViewPager.getCurrentItem());
        // The label reads complete while editing and modify otherwise.
        if (currentFragment.isModifying()) {
            tvAdd.setText(R.string.complete);
        } else {
            tvAdd.setText(R.string.modify);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Debug.println("MyMsgActivity----onPageScrollStateChanged :" + state);
        // Scroll state is forwarded to the tab strip so its indicator keeps up with the pager.
        tabs.onPageScrollStateChanged(state);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        Debug.println("MyMsgActivity----onPageScrolled :" + position);
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        tabAdapter.onPageScrolled(position);

    }

    @Override
    public void onPageSelected(int position) {
        Debug.println("MyMsgActivity.......onPageSelected..>" + position);
        tabs.onPageSelected(position);
        tabAdapter.onPageSelected(position);
        // Each fragment keeps its own edit state, so the label is reread for the page now shown.
        setModifyText();
    }
}
