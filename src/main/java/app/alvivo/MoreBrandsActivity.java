/*
 * Shows a grid of brand shops fetched through TaoXiaoDianApi.getMoreBusinessList, using the user
 * id, the inherited indexPage and the business id from Constants.cust. A full reload,
 * getData(true), runs both on a pull-down and when the action_add_brand_success broadcast arrives,
 * and it installs a fresh MoreBrandsAdapter before the request. Replies that parse as success go
 * to executeOnLoadDataSuccess together with the server's total. Tapping a cell opens
 * BrandDetailActivity for that shop, and the add button opens LoginActivity.
 */
package app.alvivo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.util.ViewHolder;
import com.android.fengshop.widget.RoundedImageView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.jsonanalyis.BrandAnalysis;
import com.sylarix.fengshop.models.BrandInfoModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class MoreBrandsActivity extends U1CityHeadableGridActivity implements View.OnClickListener {

    private static final String TAG=MoreBrandsActivity.class.getName();

    private GridView moreBrandsGv;
    private MoreBrandsAdapter moreBrandsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_more_brands, R.layout.title_default);
        // The filter names the action_add_brand_success broadcast, and onReceiveBroadCast below
        // answers a received broadcast with a full reload.
        setIntentFilter(new IntentFilter("action_add_brand_success"));
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        getData(true);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.more_brand);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setOnClickListener(this);
        tvAdd.setText(R.string.add_brands);
        // gv_data is inherited from the base class; only its inner GridView is kept here.
        moreBrandsGv = gv_data.getRefreshableView();
    }
    private void setAdapter(){
        // Assigns the inherited adapter field and attaches it only when gv_data exists.
        adapter = new MoreBrandsAdapter(this);
        if(gv_data != null){
            gv_data.setAdapter(adapter);
        }
    }

    @Override
    protected void getData(final boolean isDrawDown) {
        super.getData(isDrawDown);

        // Only a full reload swaps in a new adapter; loading a further page keeps the current one.
        if(isDrawDown){
            setAdapter();
        }

        // String concatenation turns the user id into text before it is passed to the call.
        TaoXiaoDianApi.getInstance(this).getMoreBusinessList("" + Constants.cust.getUserId(), indexPage, Constants.cust.getBusinessId(), new HttpCallBack(this) {
            @Override
            public void onSuccess(JSONObject json) {
                Debug.d(TAG, json + "");
                BrandAnalysis analysis = new BrandAnalysis(json,"total","beeTmallShopModels");
                if (analysis.success()) {
                    Debug.d(TAG, "success -- size:" + analysis.getDatas().size());
                    // The server's total is passed as the count. Nothing happens unless
                    // the reply parses as success.
                    executeOnLoadDataSuccess(analysis.getDatas(),
                            analysis.getTotalCount(), isDrawDown);
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // Every failure shows the no-network toast, whatever its cause; networkResponse is
                // null when no HTTP reply came back, so the status code is logged only when both
                // checks pass.
                ToastUtil.showNotNetToast();
                if (volleyError != null) {
                    volleyError.printStackTrace();
                }
                if (volleyError != null && volleyError.networkResponse != null) {
                    Debug.d(TAG, "status:" + volleyError.networkResponse.statusCode);
                }
            }
        });
    }

    /**
     * Builds a list of size new, empty BrandInfoModel objects; 0 gives an empty list, and a
     * negative size makes the ArrayList constructor throw IllegalArgumentException.
     */
    private ArrayList<BrandInfoModel> getBrandInfos(int size){
        ArrayList<BrandInfoModel> brandInfos = new ArrayList<>(size);
        for(int i=0;i<size;i++) {
            brandInfos.add(new BrandInfoModel());
        }
        return brandInfos;
    }

    /**
     * Back goes through finishAnimation, as the back arrow does.
     */
    @Override
    public void onBackPressed() {
        finishAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                startActivity(new Intent(this, LoginActivity.class), false);
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    private class MoreBrandsAdapter extends U1CityAdapter {

        public MoreBrandsAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // A null datas counts as zero cells.
            Debug.d(TAG, "count:" + (datas == null ? 0 : datas.size()));
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected View getRealView(int position, View convertView, ViewGroup parent) {
            Debug.d(TAG, "getView");
            if (convertView == null) {
                convertView = LayoutInflater.from(MoreBrandsActivity.this).inflate(
                        R.layout.item_more_brands_in_more_fragment_small, null);
            }
            LinearLayout brandLl = ViewHolder.get(convertView, R.id.item_more_brands_in_more_small_ll);
            RoundedImageView brandIv = ViewHolder.get(convertView, R.id.item_more_brands_in_more_small_iv);
            TextView brandTitleTv = ViewHolder.get(convertView, R.id.item_more_brands_in_more_small_title_tv);

            final BrandInfoModel brandInfoModel = (BrandInfoModel) datas.get(position);

            Debug.d(TAG, "shopName:" + brandInfoModel.getShopName());
            if (!StringUtils.isEmpty(brandInfoModel.getShopName())) {
                brandTitleTv.setText(brandInfoModel.getShopName());
            } else {
                brandTitleTv.setText("");
            }
            // The placeholder is set first, so a recycled cell does not keep the previous brand's
            // logo; it also stays in place when the URL is empty.
            brandIv.setImageResource(R.drawable.loading_brand);
            String picUrl = brandInfoModel.getShopLogo();
            if (!StringUtils.isEmpty(picUrl)){
                brandIv.setTag(picUrl);
                ImageManager.getInstance()
                        .show(brandIv, picUrl);
            }

            // The listener is set again on every bind, so it captures this position's model and
            // not the one the recycled view showed before.
            brandLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(
                            MoreBrandsActivity.this,
                            BrandDetailActivity.class);
                    it.putExtra("extra_business_id", brandInfoModel.getShopId());
                    startActivity(it, false);
                }
            });

            return convertView;
        }
    }
}
