/*
 * Shows a paged list of shop notices for the current customer's business, fetched 20 at a time
 * through TaoXiaoDianApi, and opens a notice's detail screen on tap. initData binds DataAdapter to
 * listData and requests page 1. A pull-down refresh resets to page 1 and replaces the rows.
 * Reaching the last row requests the next page until pageIndex times pageSize reaches the server's
 * total, and then adds an end footer once. listData is the one list shared by the request
 * callbacks and the adapter, and viewHandler switches between the list and the empty view after
 * each successful load.
 */
package app.alvivo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.NetUtil;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.util.UIHelper;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshListView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.MainNoticeAnalysis;
import com.sylarix.fengshop.models.BaseModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 主页布告
 *
 */
public class MainNoticeActivity extends U1CityShareActivity {
    private PullToRefreshListView list_view;
    private DataAdapter adapter;
    private View data_none;
    private ImageView image_nogoods;
    /**
     * Rows asked for per request; with pageIndex and total it decides whether another page exists.
     */
    private static final int pageSize = 20;
    /**
     * 1-based number of the page to request; GetData reads it, the scroll listener raises it and a
     * failed append lowers it again.
     */
    private int pageIndex =1;
    private TextView textNoneData;
    /**
     * Row count reported by the last successful reply; it stays 0 until then, which keeps the
     * scroll listener from loading more pages.
     */
    private int total = 0;
    /**
     * This same list object is handed to DataAdapter, so clearing or adding here changes what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private List<BaseModel> listData = Collections.synchronizedList(new ArrayList<BaseModel>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_list,
                R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("商家公告");
        // The back arrow goes through mCKListener, which finishes with the slide-out animation.
        findViewById(R.id.ibt_back).setOnClickListener(mCKListener);
        data_none = findViewById(R.id.data_none_layout);
        list_view = (PullToRefreshListView) findViewById(R.id.list_view);
    }

    @Override
    public void initData() {

        // Without a network no adapter is created and no request is made; viewHandler then shows
        // the empty view because listData is still empty.
        if (NetUtil.isNetworkConnected()) {
            adapter = new DataAdapter(this, listData);
            list_view.setAdapter(adapter);
            GetData(true);
        } else {
            ToastUtil.showNotNetToast();
            viewHandler();
        }
    }

    @Override
    public void setListener() {
        list_view.setOnItemClickListener(mICKListener);
        list_view
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The pull header is labelled with the time of this refresh, showing date
                        // and time in abbreviated form.
                        String label = DateUtils.formatDateTime(
                                MainNoticeActivity.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                label);

                        // A refresh restarts from page 1 and, through GetData(true), drops every
                        // earlier page; the end-of-list footer goes too.
                        pageIndex = 1;
                        if (isAddFootView) {
                            list_view.getRefreshableView().removeFooterView(footer);
                            isAddFootView = false;
                        }
                        GetData(true);
                    }
                });

        list_view
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                    @Override
                    public void onLastItemVisible() {
                        // Paging starts only after a reply has set total. With total 45: on page
                        // 1, 20 < 45, so page 2 is requested; on page 2, 40 < 45, so page 3; on
                        // page 3, 60 is not below 45, so the footer is added instead.
                        if (total > 0) {
                            if (pageIndex * pageSize < total) {
                                pageIndex++;
                                GetData(false);
                            } else {
                                // The flag keeps the footer from being added twice when the last
                                // row becomes visible again.
                                if (!isAddFootView) {
                                    initBottomView();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * isDropDown true replaces listData with the reply, as on first load or pull-down refresh.
     * isDropDown false appends the reply as the next page. pageIndex must already point at the
     * page wanted.
     */
    public void GetData(final boolean isDropDown) {
        // Notices are requested for the business of the customer held in Constants.cust.
        String businessId = Constants.cust.getBusinessId();
        TaoXiaoDianApi.getInstance(this).GetMoreNoticeList(businessId,
                pageIndex, pageSize, new HttpCallBack(this) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        MainNoticeAnalysis analysis = new MainNoticeAnalysis(json);
                        if (analysis.success()) {
                            // The value of getTotalCount is turned into text and parsed as an int;
                            // text that is not a whole number makes Integer.parseInt throw
                            // NumberFormatException.
                            total = Integer.parseInt(analysis.getTotalCount() + "");
                            if (isDropDown) {
                                listData.clear();
                            }
                            // An append puts the new page after the rows already held; a reply
                            // that is not a success leaves listData, total and the views as they
                            // were.
                            listData.addAll(analysis.getDatas());
                            adapter.notifyDataSetChanged();
                            viewHandler();
                        }
                        // Runs whether or not the reply was a success, so the refresh spinner
                        // always stops.
                        list_view.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                        // A failed request keeps the current rows, stops the spinner and steps
                        // back a failed next page, so the next scroll asks for it again.
                        list_view.onRefreshComplete();
                        if (!isDropDown) {
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * True while the end-of-list footer is attached; initBottomView sets it and the refresh
     * listener clears it when it removes the footer.
     */
    public boolean isAddFootView = false;
    private View footer;

    /**
     * Inflates a new footer each time and keeps it in footer, so the refresh listener can remove
     * that same view.
     */
    private void initBottomView() {
        isAddFootView = true;
        footer = LayoutInflater.from(this)
                .inflate(R.layout.list_nodata, null);
        list_view.getRefreshableView().addFooterView(footer);
    }

    /**
     * Shows data_none and hides the list when listData is empty, and does the reverse otherwise.
     */
    private void viewHandler() {
        if (listData.size() == 0) {
            data_none.setVisibility(View.VISIBLE);
            list_view.setVisibility(View.GONE);
        } else {
            data_none.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
        }
    }

    private AdapterView.OnItemClickListener mICKListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Positions here are one higher than listData indexes: position 3 opens
            // listData.get(2), position 0 does nothing, and positions past the last row, such as
            // the footer, fail the size check below.
            int i = position - 1;
            if (i>=0){
                MobclickAgent.onEvent(MainNoticeActivity.this,
                        "DarenShopDynamicPreviewClick");
                if (i < listData.size()) {
                    BaseModel info = listData.get(i);
                    UIHelper.StartNoticeDetail(MainNoticeActivity.this, info, false,false);
                }
            }
        }
    };

    private View.OnClickListener mCKListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back:
                    MainNoticeActivity.this.finish();
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back finishes the screen, so holding the key does not repeat it;
        // it uses the same slide animation as the back arrow.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            MainNoticeActivity.this.finish();
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and stop are reported to the analytics agent, paired with the call in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Adapter over the shared listData; each row shows a picture, a title cut to 65 chars and a
     * date text.
     */
    class DataAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<BaseModel> datas;

        public DataAdapter(Context context, List<BaseModel> list) {
            inflater = LayoutInflater.from(context);
            datas = list;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public BaseModel getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint({ "NewApi", "SimpleDateFormat" })
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            BaseModel info = getItem(position);
            Holder holder = null;
            // A row view is inflated only when none is recycled; its child views are looked up
            // once and kept in a Holder stored as the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_main_notice, null);
                holder = new Holder();
                holder.iv_notice_pic = (ImageView) convertView
                        .findViewById(R.id.iv_notice_pic);
                holder.iv_notice_title = (TextView) convertView
                        .findViewById(R.id.iv_notice_title);
                holder.iv_notice_date = (TextView) convertView
                        .findViewById(R.id.iv_notice_date);
                holder.rlyt_notice = (RelativeLayout) convertView
                        .findViewById(R.id.rlyt_notice);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            String pic = info.getPicUrl();
            // Rows without a picture URL get the list_nopic drawable, so a recycled row never
            // keeps the previous row's image.
            if (!StringUtils.isEmpty(pic)){
                holder.iv_notice_pic.setTag(pic);
                ImageManager.getInstance().show(holder.iv_notice_pic, pic);
            } else {
                holder.iv_notice_pic.setImageResource(R.drawable.list_nopic);
            }

            String title = info.getTitle();
            // Titles over 65 chars keep their first 65 chars plus "...". A 70-char title shows 68
            // chars, and a 65-char one shows whole.
            if (title.length() > 65){
                title = title.substring(0, 65) + "...";
            }
            holder.iv_notice_title.setText(title);
            // An empty date clears the text, so a reused row does not show another notice's date.
            if (!StringUtils.isEmpty(info.getDate()))
                holder.iv_notice_date.setText(StringUtils.twoDateDistance(info
                        .getDate()));
            else
                holder.iv_notice_date.setText("");

            return convertView;
        }

        class Holder {
            ImageView iv_notice_pic;
            TextView iv_notice_title;
            TextView iv_notice_date;
            RelativeLayout rlyt_notice;

        }

    }
}
