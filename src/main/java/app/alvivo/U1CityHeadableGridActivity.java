/*
 * Base activity for a paged pull-to-refresh grid that can carry a header, built on
 * U1CityShareActivity. Subclasses set adapter, override getData to request a page, and report the
 * rows through executeOnLoadDataSuccess, which clears on refresh, appends, and finishes the load.
 * state blocks overlapping loads; executeOnLoadFinish is the only place it returns to idle. Once
 * every page is loaded, reaching the end leaves state at load-more, so nothing more loads until a
 * later load finishes. viewHandler switches between the grid and the empty layout.
 */
package app.alvivo;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.fengshop.widget.HeadableGridView;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshHeadableGridView;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.fragment.BaseListTabFragment;

import java.util.List;

public class U1CityHeadableGridActivity extends U1CityShareActivity implements
        PullToRefreshBase.OnRefreshListener<HeadableGridView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener {
    public static final int PAGE_SIZE = 20;
    /**
     * indexPage is 1-based and names the last page requested. totalCount comes from the last
     * successful load and is 0 before any load.
     */
    protected int indexPage = 1, totalCount;
    protected PullToRefreshHeadableGridView gv_data;
    protected View data_none;
    protected U1CityAdapter<Object> adapter;

    protected static final int STATE_NONE = 0;

    protected static final int STATE_REFRESH = 1;

    protected static final int STATE_LOADMORE = 2;

    protected static final int STATE_LOADING = 3;

    /**
     * Loads start only from idle, and only executeOnLoadFinish sets idle again.
     */
    protected int state = STATE_NONE;
    private BaseListTabFragment.TabChangedListener mListener;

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
        gv_data = (PullToRefreshHeadableGridView) findViewById(R.id.gv_data);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Without a gv_data view in the layout, no refresh or paging listeners are attached.
        if (gv_data != null) {
            gv_data.setOnRefreshListener(this);
            gv_data.setOnLastItemVisibleListener(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        getData(true);
    }

    protected void getData(boolean isDrawDown) {
        if (isDrawDown) {
            state = STATE_REFRESH;
            // A refresh always starts again from page 1, whether it comes from initData or
            // onRefresh.
            indexPage = 1;
        } else {
            state = STATE_LOADMORE;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Ends the refresh animation before going idle, then updates the empty view from the adapter's
     * row count.
     */
    protected void executeOnLoadFinish() {
        if (gv_data != null) {
            gv_data.onRefreshComplete();
        }

        state = STATE_NONE;
        viewHandler();
    }

    protected void executeOnLoadDataSuccess(List<?> datas, int totalCount, boolean isDrawDown) {

        this.totalCount = totalCount;
        if (adapter != null && datas != null) {
            // state is checked before executeOnLoadFinish resets it, so a refresh replaces the old
            // rows. With null datas the rows stay as they were, but the load is still finished.
            if (state == STATE_REFRESH || isDrawDown) {
                adapter.clear();
            }
            adapter.addData(datas);
        }
        executeOnLoadFinish();
    }

    @Override
    public void onLastItemVisible() {
        if (state == STATE_NONE) {
            // Example: page 2 with totalCount 41 gives 40 < 41, so page 3 is requested. At page 3,
            // 60 < 41 fails.
            if (indexPage * PAGE_SIZE < totalCount) {
                state = STATE_LOADMORE;
                indexPage++;
                getData(false);
            } else {
                // With nothing left, state moves off idle without a request. Later end-of-list
                // events are then ignored until a load finishes through executeOnLoadFinish, for
                // example a pull-down refresh.
                state = STATE_LOADMORE;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<HeadableGridView> refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        state = STATE_REFRESH;
        // Setting state and page 1 here repeats what getData(true) does, so an override that skips
        // super still pages from the start.
        indexPage = 1;
        getData(true);
    }

    protected void viewHandler() {
        // The empty layout is also shown while adapter is null.
        if (adapter != null && adapter.getDataSize() > 0) {
            data_none.setVisibility(View.GONE);
            gv_data.setVisibility(View.VISIBLE);
        } else {
            data_none.setVisibility(View.VISIBLE);
            gv_data.setVisibility(View.GONE);
        }
    }
}
