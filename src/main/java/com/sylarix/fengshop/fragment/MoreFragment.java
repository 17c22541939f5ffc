/*
 * Shows a pull-to-refresh grid of goods with a header grid of brands, and fills both from one
 * getMoreIndexList response. onCreateView registers for the brand-added broadcast. initView builds
 * the header and attaches it before any data arrives, and getData requests a page, passes the
 * goods to the base class through executeOnLoadDataSuccess and replaces the brand list in the
 * header adapter. brandsCount is set on each successful response and decides both the header's
 * column count and whether the empty panel or the grid is shown. Tapping a goods cell opens its
 * detail page, its share icon builds a share model, and brand cells open a brand page or the full
 * brand list.
 */
package com.sylarix.fengshop.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alvivo.BaseActivity;
import app.alvivo.BrandDetailActivity;
import app.alvivo.LoginActivity;
import app.alvivo.MoreBrandsActivity;
import app.alvivo.R;
import app.alvivo.U1CityShareActivity;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.NetUtil;
import com.android.fengshop.util.DimensUtil;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.util.UIHelper;
import com.android.fengshop.util.ViewHolder;
import com.android.fengshop.widget.HeadableGridView;
import com.android.fengshop.widget.RoundedImageView;
import com.android.fengshop.widget.U1CityGridView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.jsonanalyis.MoreAnalysis;
import com.sylarix.fengshop.models.BrandInfoModel;
import com.sylarix.fengshop.models.GoodsModel;
import com.sylarix.fengshop.models.U1CityShareModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The base class supplies gv_data, adapter, indexPage, mFooterView and the paging helpers used
 * below; this fragment also handles clicks on the title bar's add button.
 */
public class MoreFragment extends BaseHeadableGridFragment implements OnClickListener {

	/** TAG */
	private static final String TAG = MoreFragment.class.getName();

	/** 头部更多品牌数据 */
	private MoreBrandsAdapter moreBrandsAdapter;
	/** 品牌数量 */
	private int brandsCount = 0;
	/** 空视图 */
	private LinearLayout noneDataLl;
	/** 头部视图 */
	private View headView;
	/**
	 * The inner grid taken from the pull-to-refresh wrapper gv_data; the brand header is added to
	 * this grid, not to the wrapper.
	 */
	private HeadableGridView moreGv;
	/** 头部品牌数据显示控件 */
	private U1CityGridView moreBrandsGv;
	/** 无商品时的页脚视图 */
	private View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The filter is set before the base onCreateView runs, so that a successful brand addition
		// reaches onReceiveBroadCast and reloads the page.
		setIntentFilter(new IntentFilter("action_add_brand_success"));
		return super.onCreateView(inflater, container, R.layout.fragment_more, true, true);
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		// Any matching broadcast reloads as a pull-down, which refreshes both the goods and the
		// brand header.
		getData(true);
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.guess_you_like);
		view.findViewById(R.id.ibt_back).setVisibility(View.INVISIBLE);
		TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
		tv_add.setVisibility(View.VISIBLE);
		tv_add.setOnClickListener(this);
		tv_add.setText(R.string.add_brands);

		// Inflated with no parent, so it gets no layout params from a container; it becomes a
		// header of moreGv a few lines below.
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_more, null);

		moreGv = gv_data.getRefreshableView();
		moreBrandsGv = (U1CityGridView) headView.findViewById(R.id.head_more_brands_gv);
		// 显示头部品牌的adapter
		moreBrandsAdapter = new MoreBrandsAdapter();
		moreBrandsGv.setAdapter(moreBrandsAdapter);
		// 把HeadView加到List中
		moreGv.addHeaderView(headView);

		noneDataLl = (LinearLayout) view.findViewById(R.id.fragment_more_none_data);
		// 初始化空页脚视图
		emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_more_goods, null);
	}

	@Override
	public void initData() {
		super.initData();
	}

	/**
	 * isDrawDown true marks the first load or a pull-down. The goods adapter is created only on
	 * the first such call while adapter is still null, and later calls reuse it.
	 */
	@Override
	protected void getData(final boolean isDrawDown) {
		super.getData(isDrawDown);
		if (isDrawDown) {
			if (adapter == null) {
				// 显示商品的adapter
				adapter = new MoreGoodsAdapter(getActivity());
				gv_data.setAdapter(adapter);
			}
		}

		// Both ids come from the shared Constants.cust; concatenating with an empty string sends
		// the user id as text.
		TaoXiaoDianApi.getInstance(getActivity()).getMoreIndexList(Constants.cust.getUserId() + "", indexPage, Constants.cust.getBusinessId(),
				new HttpCallBack(this) {

					@Override
					public void onSuccess(JSONObject response) {
						Debug.d(TAG, response + "");
						MoreAnalysis analysis = new MoreAnalysis(response);
						if (analysis.success()) {
							// The count is read from this response alone, so the footer follows
							// this page: a page with 0 goods shows the empty footer, and any goods
							// restore the normal footer.
							int count = analysis.getGoodsModels().size();
							executeOnLoadDataSuccess(analysis.getGoodsModels(), analysis.getTotalCount(), isDrawDown);

							if (count == 0) {
								setFooter(emptyView);
							} else {
								setFooter(mFooterView);
							}

							// The brand list is replaced on every success. For example, 1 brand
							// gives one column with the big cell, 5 brands give four columns in
							// two rows, and 12 brands are capped by the adapter at 8 cells.
							moreBrandsAdapter.setBrandInfos(analysis.getBrandInfoModels());
							brandsCount = analysis.getBrandInfoModels().size();
							if (brandsCount <= 1) {
								moreBrandsGv.setNumColumns(1);
							} else {
								moreBrandsGv.setNumColumns(4);
							}
							// Runs after brandsCount is updated, so the empty panel reflects this
							// response's brands.
							viewHandler();
							moreBrandsAdapter.notifyDataSetChanged();
							// 加载成功
							setShouldRefresh(false);
						} else if (isDrawDown) {
							// 加载失败
							setShouldRefresh(true);
						}
					}

					@Override
					public void onFailure(VolleyError volleyError) {
						// Every failure shows the no-network toast; only a pull-down marks the
						// page for refresh, so a failed later page leaves the flag as it was.
						ToastUtil.showNotNetToast();
						if (isDrawDown) {
							setShouldRefresh(true);
						}
						if(volleyError!=null){
							volleyError.printStackTrace();
						}
						if(volleyError!=null&&volleyError.networkResponse!=null){
							Debug.d(TAG, "status:" + volleyError.networkResponse.statusCode);
						} 
					}
				});

	}
	
	@Override
	public void onRefresh() {
		
	}

	/**
	 * Visibility follows brandsCount, not the number of goods. With zero brands the whole grid,
	 * goods included, is hidden behind noneDataLl, and with at least one brand the grid shows even
	 * when the goods page is empty.
	 */
	@Override
	protected void viewHandler() {
		if (brandsCount == 0) {
			noneDataLl.setVisibility(View.VISIBLE);
			gv_data.setVisibility(View.GONE);
		} else {
			gv_data.setVisibility(View.VISIBLE);
			noneDataLl.setVisibility(View.GONE);
		}
	}

	/**
	 * @param goodsModel
	 *            要分享的商品
	 */
	private void shareGoods(GoodsModel goodsModel) {
		// Network is checked before the model, so an offline tap only shows a toast; a null model
		// with a connection does nothing.
		if (!NetUtil.isNetworkConnected()) {
			ToastUtil.showNotNetToast();
		} else if (goodsModel != null) {
			try {
				String title = goodsModel.getTitle();
				U1CityShareModel shareData = new U1CityShareModel();
				shareData.setTitle(title);
				shareData.setSummary(goodsModel.getTmallShopName());
				shareData.setImageurl(goodsModel.getPicUrl() + "_100x100q90.jpg");
				shareData.setTargeturl("http://fxd.example/itemDetail?localItemId=" + goodsModel.getLocalItemId() + "&version=1.1.5");
				shareData.setShareType(0);
				// localItemId is a string, so parseInt throws NumberFormatException for ids such
				// as "" or "12a". The catch below then shows an error toast and handleShare is
				// never reached. The host activity must be a U1CityShareActivity for the cast that
				// follows.
				shareData.setShareId(Integer.parseInt(goodsModel.getLocalItemId()));
				shareData.setMsgContent("我刚发现一个很棒的东东，你可以看看。链接地址：");
				((U1CityShareActivity) getActivity()).handleShare(shareData, true);
				Debug.d(TAG, "title:" + shareData.getTitle() + " -- summary:" + shareData.getSummary() + " -- imageUrl:" + shareData.getImageurl() + " -- targeturl:" + shareData.getTargeturl() + " -- " + shareData.getMsgContent());
			} catch (NumberFormatException e) {
				ToastUtil.showToast("商品id出错");
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_add:
			// The add button opens LoginActivity with the extra isBack set to 1.
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("isBack", 1);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/** 更多商品 */
	private class MoreGoodsAdapter extends U1CityAdapter {

		public MoreGoodsAdapter(Context context) {
			super(context);
		}
		
		@Override
		public int getCount() {
			// datas belongs to U1CityAdapter and is filled through executeOnLoadDataSuccess; a
			// null list gives an empty grid.
			return datas == null ? 0 : datas.size();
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
		 * Reuses convertView when one is given and finds children through ViewHolder. The image
		 * height is (display width - 49 dp) / 2. For example, a 1080 px wide screen at density 3
		 * gives (1080 - 147) / 2 = 466 px.
		 */
		@Override
		protected View getRealView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_more_goods_in_more_fragment, null);
			}
			RelativeLayout moreGoodsRl = ViewHolder.get(convertView, R.id.item_more_goods_in_more_fragment_rl);
			ImageView goodsIv = ViewHolder.get(convertView, R.id.item_more_goods_in_more_iv);
			TextView goodsTitleTv = ViewHolder.get(convertView, R.id.item_more_goods_in_more_title_tv);
			TextView goodsPriceTv = ViewHolder.get(convertView, R.id.item_more_goods_in_more_price_tv);
			TextView goodsGainSharingTv = ViewHolder.get(convertView, R.id.item_more_goods_in_more_gain_sharing_tv);
			ImageView goodsShareIv = ViewHolder.get(convertView, R.id.item_more_goods_in_more_share_iv);
			// 按左右列设置不同的padding值
			if (position % 2 == 1) {
				// Odd positions get 7.5 dp on the left and 15 dp on the right, and even positions
				// the mirror. The outer edges get 15 dp, neighbouring cells end up 15 dp apart,
				// and the bottom padding is always 15 dp.
				moreGoodsRl.setPadding(DimensUtil.dpToPixels(getActivity(), 7.5f), 0, DimensUtil.dpToPixels(getActivity(), 15f), DimensUtil.dpToPixels(getActivity(), 15f));
			} else {
				moreGoodsRl.setPadding(DimensUtil.dpToPixels(getActivity(), 15f), 0, DimensUtil.dpToPixels(getActivity(), 7.5f), DimensUtil.dpToPixels(getActivity(), 15f));
			}
			// 设置图片高度
			goodsIv.getLayoutParams().height = (DimensUtil.getDisplayWidth(getActivity()) - DimensUtil.dpToPixels(getActivity(),  49f)) / 2;

			final GoodsModel goodsModel = (GoodsModel) datas.get(position);
			// The placeholder is set before any load starts, so a recycled cell does not keep the
			// previous item's picture while this one loads.
			goodsIv.setImageResource(R.drawable.list_loading_goods2);
			String picUrl = goodsModel.getPicUrl();
			if (!StringUtils.isEmpty(picUrl)) {
				goodsIv.setTag(picUrl);
				ImageManager.getInstance().show(goodsIv, picUrl);
			}
			if (!StringUtils.isEmpty(goodsModel.getTitle())) {
				goodsTitleTv.setText(goodsModel.getTitle());
			}
			// The pattern always gives two decimals: 19.9 becomes "19.90" and 5 becomes "5.00".
			DecimalFormat df = new DecimalFormat("0.00");
			goodsPriceTv.setText("价格：￥" + df.format(goodsModel.getPromotionPrice()));
			SpannableString sp = new SpannableString("分成：￥" + df.format(goodsModel.getCommission()));
			// The span starts at index 3, just after the three-character label, so the currency
			// sign and the amount are coloured. For example, a commission of 12.5 colours
			// "￥12.50".
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.item_value_special_text_color)), 3, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			goodsGainSharingTv.setText(sp);
			Debug.d(TAG, "goodsModel.getTmallShopName:" + goodsModel.getTmallShopName());

			// Listeners are attached again on every bind and capture this position's goodsModel,
			// so a recycled cell acts on the item it now shows.
			goodsShareIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					shareGoods(goodsModel);
				}
			});

			moreGoodsRl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 进入商品详情
					try {
						// Uses the same id parsing as sharing, so a non-numeric id shows a toast
						// instead of opening the detail page. The host activity must be a
						// BaseActivity.
						UIHelper.StartProductDetail((BaseActivity)getActivity(), Integer.parseInt(goodsModel.getLocalItemId()), true, true);
					} catch (NumberFormatException e) {
						ToastUtil.showToast("商品id出错");
					}
				}
			});
			return convertView;
		}
	}

	/** 头部品牌Adapter */
	private class MoreBrandsAdapter extends BaseAdapter {
		/** 品牌数据 */
		private ArrayList<BrandInfoModel> brandInfos;

		public MoreBrandsAdapter() {
			
		}
		
		/** @return 品牌数据 */
		public ArrayList<BrandInfoModel> getBrandInfos() {
			return brandInfos;
		}

		/** @param brandInfos 品牌数据 */
		public void setBrandInfos(ArrayList<BrandInfoModel> brandInfos) {
			// Keeps the given list reference and redraws; a null list counts as zero brands.
			this.brandInfos = brandInfos;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			int count = brandInfos == null ? 0 : brandInfos.size();
			// Caps the header at eight cells. Fewer than 7 brands each get a cell; 7 or more give
			// 8 cells, the first seven brands plus a "more" entry at position 7. For example, 3
			// gives 3, 7 gives 8 and 20 gives 8.
			return count < 7 ? count : 8;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A single cell uses the big layout, which fills the one column set in getData; more
			// cells use the small layout.
			if (getCount() == 1) {
				// A recycled cell may be a small one, so only a big cell is reused here.
				if (convertView == null || convertView.getId() != R.id.item_more_brands_in_more_fragment_big_rl) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_more_brands_in_more_fragment_big, null);
				}
				RelativeLayout brandRl = ViewHolder.get(convertView, R.id.item_more_brands_in_more_fragment_big_rl);
				RoundedImageView brandIv = ViewHolder.get(convertView, R.id.item_more_brands_in_more_big_iv);
				TextView brandTitleTv = ViewHolder.get(convertView, R.id.item_more_brands_in_more_big_title_tv);
				TextView brandSubTitleTv = ViewHolder.get(convertView, R.id.item_more_brands_in_more_big_sub_title_tv);

				final BrandInfoModel brandInfoModel = brandInfos.get(position);
				brandIv.setImageResource(R.drawable.loading_brand);
				if (!StringUtils.isEmpty(brandInfoModel.getShopLogo())) {
					brandIv.setTag(brandInfoModel.getShopLogo());
					ImageManager.getInstance().show(brandIv, brandInfoModel.getShopLogo());
				}
				if (!StringUtils.isEmpty(brandInfoModel.getShopName())) {
					brandTitleTv.setText(brandInfoModel.getShopName());
				}
				if (!StringUtils.isEmpty(brandInfoModel.getSignature())) {
					brandSubTitleTv.setText(brandInfoModel.getSignature());
				}
				brandRl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), BrandDetailActivity.class);
						// The brand's shop id goes to BrandDetailActivity under extra_business_id.
						it.putExtra("extra_business_id", brandInfoModel.getShopId());
						startActivity(it, false);
					}
				});
			} else if (getCount() > 1) {
				// The same reuse guard as for the big cell, checked against the small layout's
				// root id.
				if (convertView == null || convertView.getId() != R.id.item_more_brands_in_more_small_ll) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_more_brands_in_more_fragment_small, null);
				}
				RoundedImageView brandIv = ViewHolder.get(convertView, R.id.item_more_brands_in_more_small_iv);
				TextView brandTitleTv = ViewHolder.get(convertView, R.id.item_more_brands_in_more_small_title_tv);
				// Clears any listener left on a recycled cell before one of the two branches below
				// sets its own.
				brandIv.setOnClickListener(null);
				// Position 7 exists only when getCount returned 8, that is, when there are at
				// least seven brands.
				if (position == 7) {
					// 更多品牌入口
					brandTitleTv.setText(R.string.more);
					brandIv.setImageResource(R.drawable.img_more);
					brandIv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 查看更多品牌
							Intent intent = new Intent(getActivity(), MoreBrandsActivity.class);
							startActivity(intent, false);
						}
					});
				} else {
					// Positions 0 to 6 map directly onto brandInfos, so get never goes past the
					// first seven entries.
					final BrandInfoModel brandInfoModel = brandInfos.get(position);
					brandIv.setImageResource(R.drawable.loading_brand);
					if (!StringUtils.isEmpty(brandInfoModel.getShopLogo())) {
						brandIv.setTag(brandInfoModel.getShopLogo());
						ImageManager.getInstance().show(brandIv, brandInfoModel.getShopLogo());
					}
					if (!StringUtils.isEmpty(brandInfoModel.getShopName())) {
						brandTitleTv.setText(brandInfoModel.getShopName());
					}
					brandIv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 进入品牌页
							Intent it = new Intent(getActivity(), BrandDetailActivity.class);
							it.putExtra("extra_business_id", brandInfoModel.getShopId());
							startActivity(it, false);
						}
					});
				}
			}
			return convertView;
		}
	}
}
