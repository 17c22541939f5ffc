/*
 * Base activity for paged pull-to-refresh grids. Subclasses set adapter, override getData to
 * request a page, and report the result through executeOnLoadDataSuccess. The state field keeps
 * loads from overlapping: getData marks a refresh or load-more, and executeOnLoadFinish returns it
 * to idle once the rows are in. Pulling down reloads page 1. Reaching the last item loads the next
 * page only while idle and while pages of PAGE_SIZE have not yet covered totalCount.
 */
package app.alvivo;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshGridView;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.fragment.BaseListTabFragment;

import java.util.List;

public class U1CityGridActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    /**
     * Rows per page, as assumed by the has-more check in onLastItemVisible.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * indexPage is the 1-based number of the last page requested. totalCount is the total from the
     * last successful load and stays 0 until then.
     */
    protected int indexPage = 1, totalCount;
    protected PullToRefreshGridView gv_data;
    protected View data_none;
    protected U1CityAdapter<Object> adapter;
    protected static final int STATE_NONE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_LOADMORE = 2;
    protected static final int STATE_LOADING = 3;
    /**
     * STATE_NONE is the only state in which onLastItemVisible starts a new page.
     */
    protected int state = STATE_NONE;
    private BaseListTabFragment.TabChangedListener mListener;
    private View iv_nomore;

    @Override
    protected void onCreate(Bundle savedInstanceState, int xmlLayoutId, int patriarchLayoutId) {
        super.onCreate(savedInstanceState, xmlLayoutId, patriarchLayoutId);
    }

    @Override
    public void initView() {
        super.initView();
        // 当没数据时出现的view
        data_none = findViewById(R.id.data_none_layout);
        // 初始化下拉刷新控件
        gv_data = (PullToRefreshGridView) findViewById(R.id.gv_data);
    }

    @Override
    public void setListener() {
        super.setListener();
        // If the layout has no gv_data view, no refresh or paging listeners are attached.
        if (gv_data != null) {
            gv_data.setOnRefreshListener(this);
            gv_data.setOnLastItemVisibleListener(this);
        }
    }

    protected void viewHandler() {
        // The empty layout is also shown while adapter is still null.
        if (adapter != null && adapter.getDataSize() > 0) {
            data_none.setVisibility(View.GONE);
            gv_data.setVisibility(View.VISIBLE);
        } else {
            data_none.setVisibility(View.VISIBLE);
            gv_data.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        super.initData();
        getData(true);
    }

    protected void getData(boolean isDrawDown) {
        // Here the refresh branch does not reset indexPage; onPullDownToRefresh does that before
        // it calls.
        if (isDrawDown) {
            state = STATE_REFRESH;
        } else {
            state = STATE_LOADMORE;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Stops the pull-to-refresh animation and returns to idle, so the next end-of-list event can
     * load a page.
     */
    protected void executeOnLoadFinish() {
        if (gv_data != null) {
            gv_data.onRefreshComplete();
        }

        state = STATE_NONE;
        viewHandler();
    }

    protected void executeOnLoadDataSuccess(List<?> datas, int totalCount, boolean isDrawDown) {
        // executeOnLoadFinish runs after the items are added, so the grid shows them. It also runs
        // when datas is null.
        this.totalCount = totalCount;
        if (adapter != null && datas != null) {
            // Example: a refresh returning 20 rows replaces the grid's contents. A load-more with
            // state STATE_LOADMORE and isDrawDown false appends its rows.
            if (state == STATE_REFRESH || isDrawDown) {
                adapter.clear();
            }
            adapter.addData(datas);
        }
        executeOnLoadFinish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        state = STATE_REFRESH;
        // Page 1 must be set here because getData(true) in this class leaves indexPage unchanged.
        indexPage = 1;
        getData(true);
    }

    /**
     * Pull-up does nothing; further pages come only from onLastItemVisible.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
    }

    @Override
    public void onLastItemVisible() {
        // Example: with totalCount 35, page 1 gives 20 < 35, so page 2 loads. Then 40 < 35 fails
        // and nothing happens. state stays idle in that case, so every later end-of-list event
        // repeats the check.
        if (state == U1CityGridActivity.STATE_NONE && indexPage * PAGE_SIZE < totalCount) {
            state = STATE_LOADMORE;
            indexPage++;
            getData(false);
        }
    }
}
