/*
 * Base activity for paged pull-to-refresh lists built on U1CityShareActivity. Subclasses set
 * adapter, override getData to request a page, and finish with executeOnLoadDataSuccess or
 * executeOnLoadFailure. A footer with an iv_nomore marker starts hidden and is shown when the end
 * is reached with no page left. It is hidden again when pages remain. state blocks overlapping
 * loads, and executeOnLoadFinish is where it returns to idle.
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

public class U1CityShareListActivity extends U1CityShareActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    public static final int PAGE_SIZE = 20;
    /**
     * indexPage is the 1-based number of the last page requested. totalCount comes from the last
     * successful load and is 0 before any load.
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
     * Only STATE_NONE lets onLastItemVisible start a page.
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
        mFooterView = LayoutInflater.from(this).inflate(R.layout.v2_list_cell_footer, null);
        // The footer takes no space until the last page is reached.
        mFooterView.setVisibility(View.GONE);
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
            // A refresh restarts paging at page 1, including the first load started from initData.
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
     * Stops the refresh animation, returns to idle, and then updates the empty view.
     */
    protected void executeOnLoadFinish() {
        if (lv_datas != null) {
            lv_datas.onRefreshComplete();
        }

        state = STATE_NONE;
        viewHandler();
    }

    /** A failed next page is asked for again at the next end of the list. */
    protected void executeOnLoadFailure(boolean isDrawDown) {
        // Example: page 3 fails, indexPage drops back to 2, and the next end-of-list check 40 <
        // totalCount asks for page 3 again. A failed refresh leaves indexPage at 1.
        if (!isDrawDown) {
            indexPage--;
        }
        executeOnLoadFinish();
    }

    protected void executeOnLoadDataSuccess(List<?> datas, int totalCount, boolean isDrawDown) {
        // state is checked before executeOnLoadFinish resets it, so a refresh clears the old rows.
        // With null datas, the load is finished all the same.
        this.totalCount = totalCount;
        if (adapter != null && datas != null) {
            if (state == STATE_REFRESH || isDrawDown) {
                adapter.clear();
            }
            adapter.addData(datas);
        }
        executeOnLoadFinish();
    }

    @Override
    public void onLastItemVisible() {
        if (state == U1CityShareListActivity.STATE_NONE) {
            // The page size PAGE_SIZE must match the size that subclasses request.
            // With indexPage 2 and totalCount 41, 40 < 41 loads page 3.
            if (indexPage * PAGE_SIZE < totalCount) {
                // The footer and the marker change together, and only when the marker's visibility
                // differs, so they stay in step.
                if(iv_nomore.getVisibility() == View.VISIBLE) {
                    iv_nomore.setVisibility(View.GONE);
                    mFooterView.setVisibility(View.GONE);
                }
                state = STATE_LOADMORE;
                indexPage++;
                getData(false);
            } else {
                if(iv_nomore.getVisibility() == View.GONE) {
                    iv_nomore.setVisibility(View.VISIBLE);
                    mFooterView.setVisibility(View.VISIBLE);
                }
                // With nothing left, state leaves idle without a request, so later end-of-list
                // events are ignored until a load finishes.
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
        // super still reloads from page 1.
        state = STATE_REFRESH;
        indexPage = 1;
        getData(true);
    }

    protected void viewHandler() {
        // A null adapter counts as empty, so the empty layout is shown.
        if (adapter != null && adapter.getDataSize() > 0) {
            data_none.setVisibility(View.GONE);
            lv_datas.setVisibility(View.VISIBLE);
        } else {
            data_none.setVisibility(View.VISIBLE);
            lv_datas.setVisibility(View.GONE);
        }
    }
}
