/*
 * Shows one brand: a list header with its name, signature and logo, above a paged list of its
 * goods whose rows can be shared or opened. getData reads the brand's id from the
 * "extra_business_id" intent extra and requests page indexPage for the current user. On success it
 * fills the header and passes the goods and total count to executeOnLoadDataSuccess; on failure it
 * toasts and calls executeOnLoadFailure, with isDrawDown carried into both. GoodsAdapter renders
 * each GoodsModel from datas, and shareGoods turns one into a U1CityShareModel for handleShare.
 */
package app.alvivo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.NetUtil;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.util.UIHelper;
import com.android.fengshop.util.ViewHolder;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.RoundedImageView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.jsonanalyis.BrandDetailAnalysis;
import com.sylarix.fengshop.models.BrandInfoModel;
import com.sylarix.fengshop.models.GoodsModel;
import com.sylarix.fengshop.models.U1CityShareModel;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class BrandDetailActivity extends U1CityShareListActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

	private static final String TAG = BrandDetailActivity.class.getName();
	private ListView brandDetailLv;
	private LinearLayout brandDetailLl;
	private TextView brandDetailTv, brandNameTv, titleTv;
	private RoundedImageView brandDetailIv;
	private View headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_brand_detail,
				R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		Log.v(TAG, String.valueOf(getIntent().getStringExtra("extra_business_id")));
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("品牌");
		findViewById(R.id.ibt_back).setOnClickListener(this);
		// The header is attached here, before getData calls setAdapter; ListView before Android
		// 4.4 rejects addHeaderView once an adapter is set.
		brandDetailLv = lv_datas.getRefreshableView();
		headView = LayoutInflater.from(this).inflate(
				R.layout.head_brand_detail, null);
		brandDetailLv.addHeaderView(headView);
		brandDetailTv = (TextView) headView
				.findViewById(R.id.activity_brand_detail_tv);
		brandNameTv = (TextView) headView
				.findViewById(R.id.activity_brand_detail_name_tv);
		brandDetailIv = (RoundedImageView) headView
				.findViewById(R.id.activity_brand_detail_iv);
	}

	@Override
	protected void getData(final boolean isDrawDown) {
		// Only a pull-down (isDrawDown true) creates the adapter, once, and attaches it; load-more
		// calls keep the attached one.
		if (isDrawDown) {
			if (adapter == null) {
				adapter = new GoodsAdapter(BrandDetailActivity.this);
			}
			lv_datas.setAdapter(adapter);
		}
		String businessId = getIntent().getStringExtra("extra_business_id");
		// A null or empty id skips the request and only shows the toast, so neither
		// executeOnLoadDataSuccess nor executeOnLoadFailure runs.
		if (!StringUtils.isEmpty(businessId))
			TaoXiaoDianApi.getInstance(this).getBeeShopBusinessDetail(
					"" + Constants.cust.getUserId(), indexPage, businessId,
					new HttpCallBack(this) {

						@Override
						public void onSuccess(JSONObject response) {
							Debug.d(TAG, "" + response);
							BrandDetailAnalysis analysis = new BrandDetailAnalysis(
									response);
							// If the response reports no success, the header and the list are left
							// unchanged.
							if (analysis.success()) {
								BrandInfoModel brandInfoModel = analysis
										.getBrandInfoModel();
								// Each header field is overwritten only by a non-empty value; the
								// shop name replaces both the header name and the fixed screen
								// title, and an empty signature or logo keeps what the layout
								// shows.
								if (!StringUtils.isEmpty(brandInfoModel
										.getShopName())) {
									brandNameTv.setText(brandInfoModel
											.getShopName());
									titleTv.setText(brandInfoModel.getShopName());
								}

								if (!StringUtils.isEmpty(brandInfoModel
										.getSignature()))
									brandDetailTv.setText(brandInfoModel
											.getSignature());

								if (!StringUtils.isEmpty(brandInfoModel
										.getShopLogo()))
									ImageManager.getInstance().show(
											brandDetailIv,
											brandInfoModel.getShopLogo());
								executeOnLoadDataSuccess(analysis.getDatas(),
										analysis.getTotalCount(), isDrawDown);
							}

						}

						@Override
						public void onFailure(VolleyError volleyError) {
							ToastUtil.showNotNetToast();
							if (volleyError != null) {
								volleyError.printStackTrace();
							}
							// A Volley error may carry no HTTP response, for example on a timeout,
							// so networkResponse is checked before reading its status.
							if (volleyError != null
									&& volleyError.networkResponse != null) {
								Debug.d(TAG, "status:"
										+ volleyError.networkResponse.statusCode);
							}
							executeOnLoadFailure(isDrawDown);
						}
					});
		else
			ToastUtil.showToast("品牌id出现错误");
	}

	private class GoodsAdapter extends U1CityAdapter {

		public GoodsAdapter(Context context) {
			super(context);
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
		 * A row is inflated only when no recycled one is passed in; otherwise the existing row is
		 * rebound to the goods at this position, with child views looked up through
		 * ViewHolder.get.
		 */
		protected View getRealView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(BrandDetailActivity.this)
						.inflate(R.layout.item_main_product, null);
			}
			ImageView goodsIv = ViewHolder.get(convertView, R.id.iv_pic);
			TextView goodsTitleTv = ViewHolder.get(convertView, R.id.tv_proName);
			TextView goodsPriceTv = ViewHolder.get(convertView, R.id.tv_price);
			TextView goodsGainSharingTv = ViewHolder.get(convertView,
					R.id.tv_dividend);
			TextView goodsShareTv = ViewHolder.get(convertView, R.id.tv_share);
			LinearLayout goodsLl = ViewHolder.get(convertView, R.id.ll_item);

			final GoodsModel goodsModel = (GoodsModel) datas.get(position);

			// 显示商品图片
			goodsIv.setImageResource(R.drawable.list_loading_goods); // 先重置
			String picUrl = goodsModel.getPicUrl();
			if (!StringUtils.isEmpty(picUrl)) {
				goodsIv.setTag(picUrl);
				ImageManager.getInstance().show(goodsIv, picUrl);
			}

			// 显示商品名称
			if (!StringUtils.isEmpty(goodsModel.getTitle()))
				goodsTitleTv.setText(goodsModel.getTitle());

			// 显示价格
			DecimalFormat df = new DecimalFormat("0.00");
			// The promotion price wins when above zero, else the list price: promotion 0.0 with
			// price 19.9 shows 19.90 under the 0.00 format.
			if (goodsModel.getPromotionPrice() > 0.0)
				goodsPriceTv.setText("价格：￥" + df.format(goodsModel.getPromotionPrice()));
			else
				goodsPriceTv.setText("价格：￥" + df.format(goodsModel.getPrice()));

			// 显示分成
			goodsGainSharingTv
					.setText("￥" + df.format(goodsModel.getCommission()));

			// Listeners are reattached on every bind, so a recycled row acts on the goods model
			// captured for its current position.
			goodsShareTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareGoods(goodsModel);
				}
			});

			goodsLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The local item id is the key for the product detail page; one that is not a
					// decimal int gets the same toast as the share path.
					try {
						UIHelper.StartProductDetail(BrandDetailActivity.this,
								Integer.parseInt(goodsModel.getLocalItemId()),
								true, true);
					} catch (NumberFormatException e) {
						ToastUtil.showToast("商品id出错");
					}
				}
			});
			return convertView;
		}
	}

	private void shareGoods(GoodsModel goodsModel) {
		// Without a connection it only toasts; a null goods model is ignored.
		if (!NetUtil.isNetworkConnected()) {
			ToastUtil.showNotNetToast();
			return;
		}
		if (goodsModel != null) {
			try {
				U1CityShareModel shareData = new U1CityShareModel();
				shareData.setTitle(goodsModel.getTitle()); // 分享标题
				// The summary is the brand name now shown in the header, so before getData fills
				// it, it is whatever that view holds.
				shareData.setSummary(brandNameTv.getText().toString());
				shareData.setImageurl(goodsModel.getPicUrl()
						+ "_100x100q90.jpg");
				shareData
						.setTargeturl("http://shop.example/itemDetail?localItemId="
								+ goodsModel.getLocalItemId() + "&version=1.1.5");
				shareData.setShareType(0);
				// parseInt runs before handleShare, so a local item id that is not a decimal int
				// ends in the toast below and nothing is shared.
				shareData.setShareId(Integer.parseInt(goodsModel
						.getLocalItemId()));
				shareData.setMsgContent("我刚发现一个很棒的东东，你可以看看。链接地址：");
				handleShare(shareData, true);
			} catch (NumberFormatException e) {
				ToastUtil.showToast("商品id出错");
			}
		}
	}

	/**
	 * Closes with the same right-slide animation as the title-bar back button.
	 */
	@Override
	public void onBackPressed() {
		finishAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		default:
			break;
		}
	}
}
