/*
 * Shows the signed-in user's collected goods or collected articles in a paged list and lets the
 * user remove entries. The list type comes from the "tab_top" argument. getData requests one page
 * from the server; on a first-page (pull-down) load, searchFirstHandler first installs a fresh
 * adapter for that type, then the parsed records go to executeOnLoadDataSuccess and viewHandler
 * switches between the list and the empty placeholder. notifyToggleModify turns edit mode on or
 * off, which shows row checkboxes and the delete/clear bar. Delete and clear both go through a
 * confirm dialog to deleteCollection, which posts the ids with the uncollect status, reloads and
 * broadcasts a refresh.
 */
package com.sylarix.fengshop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alvivo.BaseActivity;
import app.alvivo.MyCollectionActivity;
import app.alvivo.R;
import app.alvivo.U1CityShareActivity;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.NetUtil;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.util.UIHelper;
import com.android.fengshop.util.ViewHolder;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.dialog.ModifyConfirmDialog;
import com.sylarix.fengshop.jsonanalyis.ArticlesAnalysis;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.jsonanalyis.GoodsAnalysis;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.BrandInfoModel;
import com.sylarix.fengshop.models.FragmentTabItem;
import com.sylarix.fengshop.models.GoodsModel;
import com.sylarix.fengshop.models.U1CityShareModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyCollectionFragment extends BaseListTabFragment {
    private Button deleteBtn;
    private Button clearBtn;
    private LinearLayout modifyingLl;
    /**
     * Edit-mode flag shared with both inner adapters, which read it in getRealView to show or hide
     * each row's checkbox; it changes only in notifyToggleModify.
     */
    private boolean isModifying = false;
    private static final String TAG = MyCollectionFragment.class.getName();
    private boolean showCheck;
    /**
     * 0 for goods, 1 for articles; it stays 0 (goods) when no "tab_top" argument is given. Both
     * server requests send it as the collection type.
     */
    private int type;
    // 商品收藏
    public final static int TYPE_GOODS_COLLECTION = 0;
    // 文章收藏
    public final static int TYPE_ARTICLE_COLLECTION = 1;
    // 取消收藏状态
    private final static int STATUS_DIS_COLLECTED = 0;
    private ArticleCollectionAdapter articleCollectionAdapter;
    private GoodsCollectionAdapter goodsCollectionAdapter;
    /**
     * Kept as a field so the dialog's anonymous button listeners can dismiss it; each
     * showModifyConfirm call replaces it with a new dialog.
     */
    private ModifyConfirmDialog modifyConfirmDialog;
    /**
     * Empty-state view that viewHandler shows whenever the adapter has no rows.
     */
    private View data_none;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTabItem tabItem = null;

        // Either a missing bundle or a missing tab item leaves type at its default of 0, so the
        // fragment then lists goods.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabItem = (FragmentTabItem) bundle.getSerializable("tab_top");
        }
        if (tabItem != null) {
            type = tabItem.getType();
        }
    }

    /**
     * Used by notifyToggleModify so edit mode can't be entered while the inherited adapter has no
     * rows.
     */
    public boolean hasData() {
        return adapter.getCount() > 0;
    }

    /**
     * Builds a list holding size default BrandInfoModel objects; for example, size 3 gives three
     * empty models, and size 0 gives an empty list.
     */
    private ArrayList<BrandInfoModel> getBrandInfos(int size) {
        ArrayList<BrandInfoModel> brandInfos = new ArrayList<BrandInfoModel>(size);

        for (int i = 0; i < size; i++) {
            brandInfos.add(new BrandInfoModel());
        }

        return brandInfos;
    }

    /**
     * Does nothing on an empty list. Otherwise it flips edit mode and clears the selection;
     * clearCheckeds also calls notifyDataSetChanged, so every row redraws with its checkbox shown
     * or hidden. The adapter must be one of the inner adapters for the cast to succeed.
     */
    public void notifyToggleModify() {
        if (hasData()) {
            isModifying = !isModifying;
            ((OnModifyChangedListener) adapter).clearCheckeds();
            modifyingLl.setVisibility(isModifying ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isModifying() {
        return isModifying;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_collection, false,
                false);
    }

    /**
     * Chooses the empty-state text and picture by type; any type other than goods gets the article
     * versions.
     */
    @Override
    public void initView() {
        super.initView();

        data_none = findViewById(R.id.data_none);
        modifyingLl = (LinearLayout) findViewById(R.id.fragment_collection_modifying_ll);
        deleteBtn = (Button) findViewById(R.id.fragment_collection_modifying_delete_btn);
        clearBtn = (Button) findViewById(R.id.fragment_collection_modifying_clear_btn);

        TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
        if (type == TYPE_GOODS_COLLECTION) {
            textNoneData.setText(R.string.none_goods_collection);
        } else {
            textNoneData.setText(R.string.none_artcle_collection);
        }
        ImageView iv = (ImageView) findViewById(R.id.image_nogoods);
        if (type == TYPE_GOODS_COLLECTION) {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.none_goods));
        } else {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.none_article));
        }

    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Called before each first-page load so that the previous rows and the checked state are
     * dropped along with the old adapter. For a type other than 0 or 1 the current adapter is
     * kept. The list is attached only once lv_datas exists.
     */
    private void searchFirstHandler() {

        switch (type) {
            case TYPE_GOODS_COLLECTION:
                adapter = new GoodsCollectionAdapter(getActivity());
                break;
            case TYPE_ARTICLE_COLLECTION:
                adapter = new ArticleCollectionAdapter(getActivity());
                break;
        }
        if (lv_datas != null) {
            lv_datas.setAdapter(adapter);
        }


    }

    /**
     * Requests page indexPage of the user's collection for the current type. Both branches read
     * the count from "total" and the records from a type-specific key.
     */
    @Override
    protected void getData(final boolean isDrawDown) {
        super.getData(isDrawDown);

        TaoXiaoDianApi.getInstance(getActivity()).getBeeCollectList(Constants.cust.getUserId(),
                type, indexPage, new HttpCallBack(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Debug.d(TAG, "" + response);

                        // The new adapter has to be in place before executeOnLoadDataSuccess runs,
                        // so that page one fills the fresh adapter and not the old one.
                        if (isDrawDown) {
                            searchFirstHandler();
                        }

                        if (type == TYPE_GOODS_COLLECTION) {

                            GoodsAnalysis goodsAnalysis = new GoodsAnalysis(response,
                                    "total", "ItemFavoriteModel");
                            if (goodsAnalysis.success()) {
                                executeOnLoadDataSuccess(goodsAnalysis.getDatas(), goodsAnalysis.getTotalCount(), isDrawDown);
                            }
                            // Runs even when parsing reports failure, so an unsuccessful reply on
                            // an empty list still shows the placeholder.
                            viewHandler();

                        } else if (type == TYPE_ARTICLE_COLLECTION) {
                            Debug.d(TAG, "type:" + type);
                            ArticlesAnalysis articlesAnalysis = new ArticlesAnalysis(response, "total", "WikipediaFavoriteModel");
                            if (articlesAnalysis.success()) {
                                executeOnLoadDataSuccess(articlesAnalysis.getDatas(), articlesAnalysis.getTotalCount(), isDrawDown);
                            }
                            viewHandler();

                        }

                    }

                    // Only logs and shows the no-network toast; the list and the placeholder stay
                    // as they were.
                    @Override
                    public void onFailure(VolleyError volleyError) {
                        if (volleyError != null) {
                            volleyError.printStackTrace();
                        }
                        if (volleyError != null && volleyError.networkResponse != null) {
                            Debug.d(TAG, "status:" +
                                    volleyError.networkResponse.statusCode);
                        }
                        ToastUtil.showNotNetToast();
                    }
                });
    }

    /**
     * The fragment itself is the click handler for both edit-bar buttons; see onClick.
     */
    @Override
    public void setListener() {
        super.setListener();
        deleteBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
    }

    /**
     * When offline, only a toast is shown, and a null model does nothing. Otherwise a share model
     * is built from the goods: a fixed size suffix is appended to the picture URL, and the target
     * URL embeds the item id. The host activity must be a U1CityShareActivity.
     */
    private void shareGoods(GoodsModel goodsModel) {

        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.showNotNetToast();
        } else {
            if (goodsModel != null) {
                try {
                    String title = goodsModel.getTitle();

                    U1CityShareModel uShareModel = new U1CityShareModel();
                    uShareModel.setTitle(title);
                    uShareModel.setSummary(goodsModel.getTmallShopName());
                    uShareModel.setImageurl(goodsModel.getPicUrl() + "_100x100q90.jpg");
                    uShareModel.setTargeturl("http://shop.example/itemDetail?localItemId="
                            + goodsModel.getLocalItemId() + "&version=1.1.5");
                    uShareModel.setShareType(0);
                    // The share id needs localItemId to be numeric; when it isn't, the catch below
                    // shows an error toast and handleShare is never reached.
                    uShareModel.setShareId(Integer.parseInt(goodsModel.getLocalItemId()));
                    uShareModel.setMsgContent("我刚发现一个很棒的东东，你可以看看。链接地址：");

                    ((U1CityShareActivity) getActivity()).handleShare(uShareModel, true);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("商品id出错");
                }
            }
        }
    }

    /**
     * Delete needs at least one checked row and passes an empty title, so the dialog keeps its own
     * default title. Clear ignores the selection and passes "0" as the id string, with an explicit
     * confirmation title.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_collection_modifying_delete_btn:
                if (((ItemSelectedCheckable) adapter).hasAnyItemSelected()) {
                    String title = "";
                    showModifyConfirm(title, ((ItemSelectedCheckable) adapter).getIdsToDelete());
                } else {
                    ToastUtil.showToast(getActivity().getString(R.string.select_item_to_delete_first));
                }
                break;
            case R.id.fragment_collection_modifying_clear_btn:
                String title = "确定删除吗？";
                showModifyConfirm(title, "0");
                break;
        }
    }

    /**
     * Builds a new dialog each time. The title is replaced only when a non-empty one is given.
     * Confirm runs deleteCollection and then dismisses; keep just dismisses. ids is final so the
     * confirm listener can capture it.
     */
    private void showModifyConfirm(String title, final String ids) {
        Debug.d(TAG, "ids:" + ids);
        modifyConfirmDialog =
                new ModifyConfirmDialog((BaseActivity) getActivity());
        View customView =
                modifyConfirmDialog.getCustomView();
        TextView titleTv = (TextView) customView.findViewById(R.id.titleTv);
        if (!StringUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        customView.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCollection(ids);
                modifyConfirmDialog.dismiss();
            }
        });
        customView.findViewById(R.id.keepBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyConfirmDialog.dismiss();
            }
        });
        modifyConfirmDialog.show();
    }

    /**
     * Sends the user id, business id, comma-separated ids, current type and STATUS_DIS_COLLECTED
     * in one request.
     */
    private void deleteCollection(String ids) {
        Debug.d(TAG, "ids:" + ids);
        TaoXiaoDianApi.getInstance(getActivity()).commitBeeCollectInfo(Constants.cust.getUserId(), Constants.cust.getBusinessId(), ids, type, STATUS_DIS_COLLECTED, new HttpCallBack(this) {
            @Override
            public void onSuccess(JSONObject response) {
                Debug.d(TAG, "deleteCollection:" + response);
                BaseAnalysis analysis = new BaseAnalysis(response);
                // On success the host MyCollectionActivity leaves edit mode, and getData(true)
                // reloads from page one. The broadcast lets any receiver registered for that
                // action refresh its own product data.
                if (analysis.success()) {
                    ((MyCollectionActivity) MyCollectionFragment.this.getActivity()).toggleModifyStatus();
                    getData(true);
                    ToastUtil.showToast("删除成功");
                    Debug.d(TAG, "sendBroad：action_refresh_product_fragment");
                    MyCollectionFragment.this.getActivity().sendBroadcast(new Intent("action_refresh_product_fragment"));
                } else {
                    ToastUtil.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // The toast comes before logging, so the user gets feedback even when volleyError
                // is null.
                ToastUtil.showNotNetToast();
                if (volleyError != null) {
                    volleyError.printStackTrace();
                }
                if (volleyError != null && volleyError.networkResponse != null) {
                    Debug.d(TAG, "status:" +
                            volleyError.networkResponse.statusCode);
                }
            }
        });
    }

    /**
     * Has an empty body; in the code shown, reloads go through getData.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Checks getDataSize rather than getCount. A null adapter, as before the first load, also
     * shows the placeholder.
     */
    @Override
    protected void viewHandler() {
        super.viewHandler();
        if (adapter != null && adapter.getDataSize() > 0) {

            data_none.setVisibility(View.GONE);
            lv_datas.setVisibility(View.VISIBLE);
        } else {

            data_none.setVisibility(View.VISIBLE);
            lv_datas.setVisibility(View.GONE);
        }
    }

    /**
     * Binds GoodsModel rows from the inherited datas list. It tracks checked rows by list
     * position, and edit-mode visibility comes from the fragment's isModifying.
     */
    private class GoodsCollectionAdapter
            extends U1CityAdapter
            implements OnModifyChangedListener, ItemSelectedCheckable {
        /**
         * Maps row position to checked state. A position never touched reads as false. The map is
         * emptied by clearCheckeds and discarded when searchFirstHandler creates a new adapter.
         */
        private SparseBooleanArray isCheckeds = new SparseBooleanArray();

        public GoodsCollectionAdapter(Context context) {
            super(context);
        }

        @Override
        public void clearCheckeds() {
            isCheckeds.clear();
            notifyDataSetChanged();
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Scans the values, not just the size, because an unchecked row keeps its key with false.
         * For example, check row 2 and then uncheck it: the map is {2:false} with size 1, and the
         * method returns false.
         */
        @Override
        public boolean hasAnyItemSelected() {
            for (int i = 0; i < isCheckeds.size(); i++) {
                if (isCheckeds.valueAt(i)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Views are recycled, so the checkbox's visibility, checked state and position tag are all
         * set again on every bind; otherwise a row could show another row's state.
         */
        @Override
        protected View getRealView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(MyCollectionFragment.this.getActivity())
                        .inflate(R.layout.item_product_collection, null);
            }
            ImageView goodsIv = ViewHolder.get(convertView, R.id.iv_pic);
            TextView goodsTitleTv = ViewHolder.get(convertView, R.id.tv_proName);
            TextView goodsPriceTv = ViewHolder.get(convertView, R.id.tv_price);
            TextView goodsGainSharingTv = ViewHolder.get(convertView, R.id.tv_dividend);
            TextView goodsShareTv = ViewHolder.get(convertView, R.id.tv_share);
            LinearLayout goodsLl = ViewHolder.get(convertView, R.id.item_product_collection_ll);
            CheckBox isModifyingCheckBox = ViewHolder.get(convertView, R.id.item_goods_collection_cb);
            isModifyingCheckBox.setVisibility(isModifying ? View.VISIBLE : View.GONE);
            isModifyingCheckBox.setChecked(isCheckeds.get(position));
            isModifyingCheckBox.setTag(position);
            isModifyingCheckBox.setOnClickListener(mClickListener);

            final GoodsModel goodsModel = (GoodsModel) datas.get(position);
            Debug.d(TAG, "picUrl:" + goodsModel.getPicUrl());
            // The loading placeholder is set before the async load so a recycled view does not
            // keep showing the previous item's picture. The URL is stored as the view's tag before
            // the load starts.
            goodsIv.setImageResource(R.drawable.list_loading_goods);

            String picUrl = goodsModel.getPicUrl();

            if (!StringUtils.isEmpty(picUrl)) {
                goodsIv.setTag(picUrl);
                ImageManager.getInstance().show(goodsIv, picUrl);
            }

            // Prices are shown with exactly two decimals, e.g. 12.5 gives "12.50" and 0.456 gives
            // "0.46".
            DecimalFormat df = new DecimalFormat("0.00");
            Debug.d(TAG, "getTitle:" + goodsModel.getTitle());
            goodsTitleTv.setText("" + goodsModel.getTitle());
            goodsPriceTv.setText("价格：￥" + df.format(goodsModel.getPromotionPrice()));
            goodsGainSharingTv.setText("￥" + df.format(goodsModel.getCommission()));

            goodsShareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareGoods(goodsModel);
                }
            });
            goodsLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body opens product detail using the numeric form of
                    // localItemId.
                    UIHelper.StartProductDetail((BaseActivity) MyCollectionFragment.this.getActivity(), Integer.parseInt(goodsModel.getLocalItemId()), true, true);
                }
            });
            return convertView;
        }

        /**
         * One listener is shared by every row and finds its row through the position tag set in
         * getRealView. It only updates the map; the CheckBox's own click has already flipped its
         * visible state.
         */
        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTag returns an Object; the cast to int unboxes the Integer stored by
                // setTag(position).
                int position = (int) v.getTag();
                isCheckeds.put(position, !isCheckeds.get(position));
            }
        };

        /**
         * SparseBooleanArray keeps keys in ascending order, so ids come out in list order. Each
         * checked item adds "id," and the last comma is then removed; for example, rows 0 and 3
         * with ids 11 and 42 give "11,42,", then "11,42". onClick calls it only after
         * hasAnyItemSelected returns true, so at least one comma exists.
         */
        @Override
        public String getIdsToDelete() {
            Debug.d(TAG, "getIdsToDelete");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < isCheckeds.size(); i++) {
                boolean isChecked = isCheckeds.valueAt(i);
                Debug.d(TAG, "isChecked value:" + isChecked);
                if (isChecked) {
                    GoodsModel goodsModel = (GoodsModel) datas.get(isCheckeds.keyAt(i));
                    sb.append(goodsModel.getLocalItemId());
                    Debug.d(TAG, "goodsModel.getId:" + goodsModel.getLocalItemId());
                    sb.append(",");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }

    }

    /**
     * Same selection scheme as the goods adapter, applied to ArticleInfoModel rows. Rows come from
     * the base class's getItem, and ids come from getArticleId.
     */
    private class ArticleCollectionAdapter extends U1CityAdapter
            implements OnModifyChangedListener, ItemSelectedCheckable {

        private SparseBooleanArray isCheckeds = new SparseBooleanArray();

        public ArticleCollectionAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void clearCheckeds() {
            isCheckeds.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean hasAnyItemSelected() {
            for (int i = 0; i < isCheckeds.size(); i++) {
                if (isCheckeds.valueAt(i)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected View getRealView(final int position, View convertView, ViewGroup parent) {
            final ArticleInfoModel item = (ArticleInfoModel) getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_article_collection, null);
            }
            ImageView picIv = ViewHolder.get(convertView, R.id.iv_pic);
            TextView titleTv = ViewHolder.get(convertView, R.id.tv_title);
            TextView summerTv = ViewHolder.get(convertView, R.id.tv_content);
            CheckBox collectionCb = ViewHolder.get(convertView, R.id.item_article_collection_cb);
            View borderView = ViewHolder.get(convertView, R.id.item_article_collection_boder_view);

            // 最后一项不显示分隔线
            if (position == getCount() - 1) {
                // Uses INVISIBLE rather than GONE, so the last row keeps the divider's space in
                // its layout.
                borderView.setVisibility(View.INVISIBLE);
            } else {
                borderView.setVisibility(View.VISIBLE);
            }

            // The placeholder is reset on every bind so a recycled row never briefly shows the
            // previous article's picture.
            picIv.setImageResource(R.drawable.list_loading_quadrate);

            String picUrl = item.getPicurl();

            if (!StringUtils.isEmpty(picUrl)) {
                picIv.setTag(picUrl);
                ImageManager.getInstance().show(picIv, picUrl);
            }

            titleTv.setText(item.getTitle());
            summerTv.setText(item.getSummary());

            // The checkbox's visibility and checked state are restored from the fragment flag and
            // the map, because the convertView may belong to another position.
            collectionCb.setVisibility(isModifying ? View.VISIBLE : View.GONE);
            collectionCb.setChecked(isCheckeds.get(position));
            // A new listener is made per bind, capturing this row's final position. It calls
            // notifyDataSetChanged after toggling, so every row redraws from the map.
            collectionCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCheckeds.put(position, !isCheckeds.get(position));
                    notifyDataSetChanged();
                }
            });
            // Only the picture opens article detail, and it receives the whole model, not an id.
            picIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.StartArticleDetail((BaseActivity) MyCollectionFragment.this.getActivity(), item, true, true);
                }
            });
            return convertView;
        }

        /**
         * Builds the same ascending, comma-joined list as the goods adapter, using article ids.
         * The caller checks hasAnyItemSelected first, so the trailing comma it removes is always
         * there.
         */
        @Override
        public String getIdsToDelete() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < isCheckeds.size(); i++) {
                if (isCheckeds.valueAt(i)) {
                    ArticleInfoModel articleInfoModel = (ArticleInfoModel) datas.get(isCheckeds.keyAt(i));
                    sb.append(articleInfoModel.getArticleId());
                    Debug.d(TAG, "articleInfoModel.getId:" + articleInfoModel.getArticleId());
                    sb.append(",");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
    }

    /**
     * Both adapters implement this. notifyToggleModify casts the current adapter to it to reset
     * the selection whenever edit mode changes.
     */
    private interface OnModifyChangedListener {
        void clearCheckeds();
    }

    /**
     * onClick casts the current adapter to this, first to check for a selection and then to get
     * the ids to delete. getIdsToDelete relies on that check having passed.
     */
    private interface ItemSelectedCheckable {
        boolean hasAnyItemSelected();

        String getIdsToDelete();
    }
}
