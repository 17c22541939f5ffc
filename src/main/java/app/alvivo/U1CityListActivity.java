/*
 * Base activity for paged pull-to-refresh lists. Subclasses set adapter, override getData to
 * request one page, and report the result through executeOnLoadDataSuccess. A footer holding an
 * iv_nomore marker is added under the list and shown when the end is reached with no page left.
 * state blocks overlapping loads: getData marks refresh or load-more, and executeOnLoadFinish
 * returns to idle. After the last page, reaching the end leaves state at load-more until a later
 * load finishes.
 */
package app.alvivo;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.fragment.BaseListTabFragment;

import java.util.List;

public class U1CityListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    public static final int PAGE_SIZE = 20;
    /**
     * indexPage is the 1-based number of the last page requested. totalCount is the total from the
     * last successful load and is 0 before any load.
     */
    protected int indexPage = 1, totalCount;
    protected PullToRefreshListView lv_datas;
    protected View data_none;
    protected U1CityAdapter<Object> adapter;
    protected static final int STATE_NONE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_LOADMORE = 2;
    protected static final int STATE_LOADING = 3;
    /**
     * onLastItemVisible acts only while state is STATE_NONE.
     */
    protected int state = STATE_NONE;
    private BaseListTabFragment.TabChangedListener mListener;
    private View iv_nomore;
    private View mFooterView;
    @Override
    protected void onCreate(Bundle savedInstanceState, int xmlLayoutId, int patriarchLayoutId) {
        super.onCreate(savedInstanceState, xmlLayoutId, patriarchLayoutId);
    }

    @Override
    public void initView() {
        super.initView();
        // 当没数据时出现的view
        data_none = findViewById(R.id.data_none_layout);
        // The footer is inflated without a parent and holds iv_nomore, the marker for the end of
        // the data.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.v2_list_cell_footer, null);
        iv_nomore = mFooterView.findViewById(R.id.iv_nomore);
        // 初始化下拉刷新控件
        lv_datas = (PullToRefreshListView) findViewById(R.id.list_view);
        if(lv_datas != null) {
            // ListView takes footers only before setAdapter on platform versions before KitKat, so
            // the footer is attached before any adapter is set.
            lv_datas.getRefreshableView().addFooterView(mFooterView);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        if (lv_datas != null) {
            lv_datas.setOnRefreshListener(this);
            lv_datas.setOnLastItemVisibleListener(this);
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
            // A refresh always restarts paging at page 1, including the first load from initData.
            indexPage = 1;
        } else {
            state = STATE_LOADMORE;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mFooterView != null && view == mFooterView) {
        }
    }

    /**
     * Stops the refresh animation, returns to idle, and then updates the empty view to match the
     * rows.
     */
    protected void executeOnLoadFinish() {
        if (lv_datas != null) {
            lv_datas.onRefreshComplete();
        }

        state = STATE_NONE;
        viewHandler();
    }

    protected void executeOnLoadDataSuccess(List<?> datas, int totalCount, boolean isDrawDown) {
        // The clear check sees STATE_REFRESH because executeOnLoadFinish runs only afterwards. A
        // null datas still finishes the load.
        this.totalCount = totalCount;
        if (adapter != null && datas != null) {
            // Example: a pull-down refresh with 20 rows replaces the list. A load-more, with state
            // STATE_LOADMORE and isDrawDown false, appends.
            if (state == STATE_REFRESH || isDrawDown) {
                adapter.clear();
            }
            adapter.addData(datas);
        }
        executeOnLoadFinish();
    }

    @Override
    public void onLastItemVisible() {
        if (state == U1CityListActivity.STATE_NONE) {
            // Example: with indexPage 1 and totalCount 20, 20 < 20 fails, so the marker is shown
            // and no request is made.
            if (indexPage * PAGE_SIZE < totalCount) {
                // The marker is hidden again when pages remain, for example after a refresh has
                // raised totalCount.
                if(iv_nomore.getVisibility() == View.VISIBLE) {
                    iv_nomore.setVisibility(View.GONE);
                }
                state = STATE_LOADMORE;
                indexPage++;
                getData(false);
            } else {
                if(iv_nomore.getVisibility() == View.GONE) {
                    iv_nomore.setVisibility(View.VISIBLE);
                }
                // With nothing left, state leaves idle without a request, so further end-of-list
                // events are ignored until a later load finishes.
                state = STATE_LOADMORE;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // state and page 1 are set here as well as in getData(true), so an override that skips
        // super still starts from the first page.
        state = STATE_REFRESH;
        indexPage = 1;
        getData(true);
    }

    protected void viewHandler() {
        // The list is hidden, and the empty layout shown, while adapter is null or has no rows.
        if (adapter != null && adapter.getDataSize() > 0) {
            data_none.setVisibility(View.GONE);
            lv_datas.setVisibility(View.VISIBLE);
        } else {
            data_none.setVisibility(View.VISIBLE);
            lv_datas.setVisibility(View.GONE);
        }
    }
}
