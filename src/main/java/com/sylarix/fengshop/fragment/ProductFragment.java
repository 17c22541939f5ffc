/*
 * Shows a paged list of articles from the shop API, with pull-to-refresh, loading more at the end
 * of the list, and an offline fallback. initData creates the adapter and loads page 1, or the
 * cached JSON when there is no network. getData requests a page, and getAnalysisJson parses the
 * reply, replaces or extends the adapter, updates total and stores the JSON through SqliteUtils.
 * Each row's praise, collect and share controls go through the adapter's click listener to
 * setPraise, setCollect or setShareData. The two toggles change the row model only after the
 * server reports success.
 */
package com.sylarix.fengshop.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alvivo.BaseActivity;
import app.alvivo.MainActivity;
import app.alvivo.R;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.NetUtil;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.util.UIHelper;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshListView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.jsonanalyis.ProductInfoAnalysis;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.U1CityShareModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 品讯
 */
public class ProductFragment extends U1CityFragment implements MainActivity.ICallBack {
    public static final String ACTION = "com.darenxiaodian.findnewfragment";

    private static final String TAG = "ProductFragment";

    /**
     * Created in initData, so every listener and callback that reads it depends on initData having
     * run first.
     */
    private Adapter adapter;

    private PullToRefreshListView listView;

    private RelativeLayout data_none_layout;

    private TextView tv_title;

    private LinearLayout llyt_bottom;

    boolean lockLongPressKey;

    boolean edit = false;

    /**
     * Rows asked for per request. With total 45, the end of the list loads page 2 (1*20 < 45),
     * then page 3 (2*20 = 40 < 45), then shows the footer (3*20 = 60 >= 45).
     */
    private static final int pageSize = 20;

    /**
     * Item count from the last parsed response. While it is 0, reaching the end of the list does
     * nothing.
     */
    private int total;

    /**
     * One-based page number. Refreshing resets it, loading more raises it before the request, and
     * a failed next-page request lowers it again.
     */
    private int pageIndex = 1;

    AdapterView.OnItemClickListener mOIClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The click position is lowered by one before indexing the adapter, so position 1
            // opens item 0.
            ArticleInfoModel info = (ArticleInfoModel) adapter.getItem(position - 1);
            if (info != null) {
                UIHelper.StartArticleDetail((BaseActivity) getActivity(), info, true, true);
            }
        }
    };

    /**
     * Set once the footer has been inflated and added, so later ends of the list only make it
     * visible again instead of adding another footer.
     */
    public boolean isAddFootView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A broadcast with this action reaches onReceiveBroadCast, which reloads page 1.
        setIntentFilter(new IntentFilter("action_refresh_product_fragment"));
        return super.onCreateView(inflater, container, R.layout.fargment_product, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setVisibility(View.GONE);
        data_none_layout = (RelativeLayout) findViewById(R.id.data_none_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("品讯");
        listView = (PullToRefreshListView) findViewById(R.id.list_view_brand);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new Adapter(getActivity());
        listView.setAdapter(adapter);
        // Offline, the cached list is loaded and the no-data layout is still made visible, whether
        // or not the cache filled the list.
        if (NetUtil.isNetworkConnected()) {
            getData(true);
        } else {
            getSqlData();
            ToastUtil.showNotNetToast();
            data_none_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        // Any broadcast matching the registered filter reloads the first page and replaces the
        // list.
        getData(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The time of this refresh, with date and abbreviated names, becomes the label
                // shown as the last update.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新最后刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pageIndex = 1;
                getData(true);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                {
                    // Paging is skipped until a response has reported a positive total.
                    if (total > 0) {
                        if (pageIndex * pageSize < total) {
                            pageIndex++;
                            getData(false);
                        } else {

                            // The footer that ends the list is created on the first attempt past
                            // the last page and only shown again after that.
                            if (!isAddFootView) { // 初始状态下底部没有添加过任何view
                                initBottomView(); // 初始话底部提示框
                            } else {
                                if (llyt_bottom != null) { // 如果已经至于最底端了，底部提示框已创建过，直接让底部提示框可见
                                    llyt_bottom.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        });
        listView.setOnItemClickListener(mOIClickListener);
    }

    /**
     * Inflates the list_nodata layout and adds it as a footer of the inner ListView. Only one
     * footer is expected, which isAddFootView guarantees.
     */
    private void initBottomView() {
        isAddFootView = true;
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.list_nodata, null);
        llyt_bottom = (LinearLayout) bottomView.findViewById(R.id.llyt_bottom);
        listView.getRefreshableView().addFooterView(bottomView);
    }

    /**
     * When isDrawDown is true the first page is loaded and replaces the list; when false it is
     * appended as the next page. The user id stays 0 when not logged in. The business id must be a
     * numeric string, or Integer.parseInt throws.
     */
    public void getData(final boolean isDrawDown) {
        if (isDrawDown) {
            pageIndex = 1;
        }
        int userId = 0;
        if (loginState()) {
            userId = Constants.cust.getUserId();
        }
        int businessId = Integer.parseInt(Constants.cust.getBusinessId()); // 企业ID
        // Both result paths end the refresh animation: success does it inside getAnalysisJson, and
        // failure does it directly.
        TaoXiaoDianApi.getInstance(getActivity()).getBusinessInfoList(userId, businessId, pageIndex, pageSize, new HttpCallBack(this) {
            @Override
            public void onSuccess(final JSONObject response) {
                getAnalysisJson(isDrawDown, response, true);
            }

            @Override
            public void onFailure(VolleyError error) {
                // The refresh indicator is stopped first, then a refresh falls back to the cached
                // JSON; a failed next page keeps the list and is asked for again at the next end.
                listView.onRefreshComplete();
                if (isDrawDown) {
                    getSqlData();
                } else {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * Only the first stored JSON is used, and it replaces the list. It is not saved again. A null
     * or empty result leaves the adapter as it is.
     */
    private void getSqlData() {
        ArrayList<JSONObject> list = SqliteUtils.getInstance(getActivity()).getProductorJson();
        if (list != null && list.size() > 0) {
            getAnalysisJson(true, list.get(0), false);
        }
    }

    /**
     * isDrawDown chooses between replacing and appending, and isSaveJson is false only for cached
     * input. total is overwritten by every parsed response, including appended pages.
     */
    private void getAnalysisJson(boolean isDrawDown, final JSONObject response, boolean isSaveJson) {
        Debug.e(TAG, "------品讯------->" + response);
        ProductInfoAnalysis analysis = new ProductInfoAnalysis(response);
        // The value read here drives the pageIndex * pageSize < total check in onLastItemVisible.
        total = analysis.getTotal();
        if (isDrawDown) {
            adapter.clear();
            adapter.addData(analysis.getProductDatas());
        } else {
            adapter.addData(analysis.getProductDatas());
        }
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
        if (isSaveJson) {
            SqliteUtils.getInstance(getActivity()).insertProductorJson(response); // 将数据缓存到本地
        }
    }

    /**
     * Toggles the collected flag of the row whose position is stored in the view's tag (set in
     * getRealView). The view stays unclickable until the server replies, which blocks duplicate
     * requests.
     */
    private void setCollect(final View v) {
        v.setClickable(false);
        final int position = (Integer) v.getTag();
        final ArticleInfoModel info = (ArticleInfoModel) adapter.getItem(position);
        if (info != null) {
            int userId = 0;
            if (loginState()) {
                userId = Constants.cust.getUserId();
            }
            String businessId = Constants.cust.getBusinessId(); // 企业ID
            // The article id is sent as a string, with collection type 1.
            String collectionTypeId = info.getArticleId() + "";
            int collectionType = 1;
            // The status sent is the opposite of the current flag: an uncollected item sends 1, a
            // collected one sends 0.
            int status = info.isCollect() ? 0 : 1; // 1 表示收藏，0表示取消
            TaoXiaoDianApi.getInstance(getActivity()).commitBeeCollectInfo(userId, businessId, collectionTypeId, collectionType, status, new HttpCallBack(this) {
                @Override
                public void onSuccess(final JSONObject response) {
                    Debug.e(TAG, "------收藏--------->" + response);
                    ProductInfoAnalysis analysis = new ProductInfoAnalysis(response);
                    if (analysis.success()) {
                        // The flag is read again when the reply arrives. The same model is then
                        // flipped, and the toast names the action taken.
                        if (info.isCollect()) {
                            ((ArticleInfoModel) adapter.getItem(position)).setCollect(false);
                            ToastUtil.showToast("取消收藏!");
                        } else {
                            ((ArticleInfoModel) adapter.getItem(position)).setCollect(true);
                            ToastUtil.showToast("收藏成功!");
                        }
                        v.setClickable(true);
                        adapter.notifyDataSetChanged();
                    }
                }

                // A network failure only makes the view clickable again, and the model keeps its
                // old state.
                public void onFailure(VolleyError error) {
                    v.setClickable(true);
                };
            });
        }
    }

    /**
     * Toggles praise for the row at the position in the view's tag. It uses the same
     * disable-until-reply pattern as setCollect.
     */
    private void setPraise(final View v) {
        v.setClickable(false);
        final int position = (Integer) v.getTag();
        final ArticleInfoModel info = (ArticleInfoModel) adapter.getItem(position);
        if (info != null) {
            int userId = 0;
            if (loginState()) {
                userId = Constants.cust.getUserId();
            }
            int wikipediaId = info.getArticleId();
            // 0 is sent when the item is not yet praised, 1 when it is.
            int praiseType = (info.getIsPraise() == 0) ? 0 : 1;
            TaoXiaoDianApi.getInstance(getActivity()).submitBeeInfoPraise(userId, wikipediaId, praiseType, new HttpCallBack(this) {
                @Override
                public void onSuccess(final JSONObject response) {
                    Debug.e(TAG, "------点赞--------->" + response);
                    ProductInfoAnalysis analysis = new ProductInfoAnalysis(response);
                    if (analysis.success()) {
                        // On success the praise flag flips and the count moves by one: isPraise 0
                        // with praiseNum 5 becomes 1 with 6, and the reverse goes back to 0 with
                        // 5.
                        if (info.getIsPraise() == 0) {
                            ((ArticleInfoModel) adapter.getItem(position)).setIsPraise(1);
                            ((ArticleInfoModel) adapter.getItem(position)).setPraiseNum(((ArticleInfoModel) adapter.getItem(position)).getPraiseNum() + 1);
                            ToastUtil.showToast("点赞成功!");
                        } else {
                            ((ArticleInfoModel) adapter.getItem(position)).setIsPraise(0);
                            ((ArticleInfoModel) adapter.getItem(position)).setPraiseNum(((ArticleInfoModel) adapter.getItem(position)).getPraiseNum() - 1);
                            ToastUtil.showToast("取消点赞!");
                        }
                        v.setClickable(true);
                        adapter.notifyDataSetChanged();
                    }
                }

                // A failure only re-enables the view. The praise state and count stay unchanged.
                public void onFailure(VolleyError error) {
                    v.setClickable(true);
                };
            });
        }
    }

    /**
     * Colours characters begin to end red. With EXCLUSIVE_INCLUSIVE, text inserted at the end of
     * that range also takes the colour.
     */
    private SpannableStringBuilder setTVColor(int begin, String str, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(Color.RED), begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置指定位置颜色
        return style;
    }

    /**
     * Puts the given icon on the left at its intrinsic size. Non-empty text is shown in red;
     * otherwise a num of 0 shows a plain "0", and any other num is shown in red, so 12 gives a red
     * "12".
     */
    private void addCollect(TextView tv, int num, String text, int id) {
        Drawable drawable = getActivity().getResources().getDrawable(id);// 指收藏icon添加到指定的位置
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        if (!StringUtils.isEmpty(text)) {
            String str = "" + text;
            SpannableStringBuilder style = setTVColor(0, str, str.length());
            tv.setText(style);
        } else if (StringUtils.isEmpty(text) && num == 0) {
            tv.setText("0");
        } else {
            String str = "" + num;
            SpannableStringBuilder style = setTVColor(0, str, str.length());
            tv.setText(style);
        }
    }

    /**
     * Same icon and text choice as addCollect, but every case is shown without colour.
     */
    private void deleterCollect(TextView tv, int num, String text, int id) {
        Drawable drawable = getActivity().getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        if (!StringUtils.isEmpty(text)) {
            tv.setText(text);
        } else if (StringUtils.isEmpty(text) && num == 0) {
            tv.setText("0");
        } else {
            tv.setText("" + num);
        }
    }

    /**
     * The tag holds the whole row model (set in getRealView), not a position.
     */
    private void setShareData(View v) {
        ArticleInfoModel info = (ArticleInfoModel) v.getTag();
        if (info != null) {
            String title = info.getTitle();
            U1CityShareModel shareModel = new U1CityShareModel();
            shareModel.setTitle(title);// 标题
            shareModel.setSummary(info.getSummary());// 标题摘要

            String picurl = "";
            // When there is no picture URL, the image URL stays an empty string. Otherwise the
            // size suffix is appended to it.
            if (info.getPicurl() != null) {
                picurl = info.getPicurl() + "_100x100q90.jpg"; // 被分享的图片链接
            }
            shareModel.setImageurl(picurl);

            String articleUrl = "http://shop.example/articleDetail?id="; // 被分享的h5链接
            // The link is built from the article id and the current user's id, for example id 7
            // and user 3 give ...?id=7&beeAgentId=3&app=1.
            shareModel.setTargeturl(articleUrl + info.getArticleId() + "&beeAgentId=" + Constants.cust.getUserId() + "&app=1"); // 被分享的h5链接
            shareModel.setMsgContent(""); // 短信分享的消息内容
            shareModel.setShareId(info.getArticleId());
            shareModel.setShareType(1);
            ((MainActivity) getActivity()).handleShare(shareModel, true);
        }
    }

    /**
     * Binds ArticleInfoModel rows to item_product views and reuses inflated views through a Holder
     * kept in the view's tag.
     */
    class Adapter extends U1CityAdapter<ArticleInfoModel> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected View getRealView(final int position, View convertView, ViewGroup parent) {
            final ArticleInfoModel model = (ArticleInfoModel) getItem(position);
            final Holder holder;
            String picurl = model.getPicurl();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_product, null);
                holder = new Holder();
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_collect = (TextView) convertView.findViewById(R.id.tv_collect);
                holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tv_share = (TextView) convertView.findViewById(R.id.tv_share);
                holder.llyt_collect = (LinearLayout) convertView.findViewById(R.id.llyt_collect);
                holder.llyt_num = (LinearLayout) convertView.findViewById(R.id.llyt_num);
                holder.llyt_share = (LinearLayout) convertView.findViewById(R.id.llyt_share);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The picture view is tagged with the row's URL and reset to the placeholder before
            // loading, so a reused row does not keep the previous row's image.
            holder.iv_pic.setTag(picurl);
            holder.iv_pic.setImageResource(R.drawable.list_loading_rectangle); // 设置默认显示图像
            ImageManager.getInstance().show(holder.iv_pic, picurl);
            holder.tv_title.setText(model.getTitle());
            holder.tv_time.setText(StringUtils.twoDateDistance(model.getCreated()));
            holder.tv_content.setText(model.getSummary());

            // Share gets the model as its tag, while praise and collect get the position. The
            // handlers cast the tag to match, so the tag types must stay paired with the view ids
            // below.
            holder.llyt_share.setTag(model);
            holder.llyt_share.setOnClickListener(mCKListener);
            holder.llyt_num.setTag(position);
            holder.llyt_num.setOnClickListener(mCKListener);
            // A praised row shows the red icon with a red count, and an unpraised row shows the
            // grey icon with a plain count.
            if (model.getIsPraise() == 0) {
                deleterCollect(holder.tv_num, model.getPraiseNum(), "", R.drawable.ic_praise_grey);
            } else {
                addCollect(holder.tv_num, model.getPraiseNum(), "", R.drawable.ic_product_red);
            }
            holder.tv_collect.setTag(position);
            holder.tv_collect.setOnClickListener(mCKListener);

            // The collect label is always the fixed text, so only its icon and colour reflect the
            // state.
            if (model.isCollect()) {
                addCollect(holder.tv_collect, 0, "收藏", R.drawable.ic_product_collect_red);
            } else {
                deleterCollect(holder.tv_collect, 0, "收藏", R.drawable.ic_product_collect);
            }
            return convertView;
        }

        /**
         * Routes row clicks by view id. Ids other than the three listed are ignored, and
         * llyt_collect has no listener; only tv_collect does.
         */
        private View.OnClickListener mCKListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_collect:
                        setCollect(v);
                        break;
                    case R.id.llyt_num:
                        setPraise(v);
                        break;
                    case R.id.llyt_share:
                        setShareData(v);
                        break;
                }
            }
        };

        class Holder {
            ImageView iv_pic;

            TextView tv_title;

            TextView tv_time;

            TextView tv_content;

            TextView tv_collect;

            TextView tv_num;

            TextView tv_share;

            LinearLayout llyt_collect;

            LinearLayout llyt_num;

            LinearLayout llyt_share;
        }
    }

    /**
     * Clicks delivered to the fragment itself do nothing. Row actions go through the adapter's
     * listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Callback from the activity that reloads page 1 and replaces the list.
     */
    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, the fragment registers itself as the activity's current fragment.
        if (getActivity() != null && this instanceof ProductFragment) {
            ((MainActivity) getActivity()).setCurrentFragment(this);
        }
    }
}
