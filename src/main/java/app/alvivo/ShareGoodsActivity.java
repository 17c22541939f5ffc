/*
 * Shows a pageable list of goods the user can share, filtered by a two-level category menu and a
 * sort menu that sit in one expandable tab bar. initView builds both tabs with their pop-up
 * adapters, and initData fills the first-level menu from the server. getData reads the current
 * choices from the three menu adapters, requests one page and hands the result to the inherited
 * list handling. Choosing a subcategory or a sort order calls getData(true) to reload from the
 * start. Each list row either opens a detail screen or builds a share model for handleShare.
 */
package app.alvivo;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.android.fengshop.widget.BaseExpandAdapter;
import com.android.fengshop.widget.DefaultExpandPopWindow;
import com.android.fengshop.widget.ExpandTabView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.jsonanalyis.GoodsAnalysis;
import com.sylarix.fengshop.jsonanalyis.GoodsTypeAnalysis;
import com.sylarix.fengshop.models.GoodsModel;
import com.sylarix.fengshop.models.GoodsTypeModel;
import com.sylarix.fengshop.models.U1CityShareModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 分享商品界面
 * 
 */
public class ShareGoodsActivity extends U1CityShareListActivity implements OnClickListener {

	/**
	 * Log tag for every Debug line in this class, taken from the full class name.
	 */
	private static final String TAG = ShareGoodsActivity.class.getName();

	/**
	 * Holds the category tab and then the sort tab, in the order the two init methods add them.
	 */
	private ExpandTabView expandTabView;

	/**
	 * Its selected model supplies businessType in getData, so it must exist before the first data
	 * request.
	 */
	private ExpandCategaryFirstAdapter categaryFirstAdapter;
	/**
	 * Its list is swapped for the subtypes of whichever first-level model is passed to
	 * setFirstSelectedItem.
	 */
	private ExpandCategarySecondAdapter categarySecondAdapter;
	/**
	 * Its selected row index is sent unchanged as the orderType of each request.
	 */
	private OrderTypeExpandAdapter orderTypeExpandAdapter;
	private GoodsCollectionAdapter goodsCollectionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes the page layout and the title bar layout to the parent onCreate overload.
		super.onCreate(savedInstanceState, R.layout.activity_share_goods, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();

		((TextView) findViewById(R.id.tv_title)).setText("分享商品");
		ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
		backBtn.setOnClickListener(this);

		// Must be looked up before the two init calls below, because both add tabs to it.
		expandTabView = (ExpandTabView) findViewById(R.id.activity_share_goods_etv);
		
		initCategaryExpandTabView();
		initOrderExpandTabView();

		// A bare TextView with the line drawable as background serves as the divider the tab bar
		// places between tabs.
		TextView line = new TextView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		line.setLayoutParams(layoutParams);
		line.setTop(10);
		line.setBottom(10);
		line.setBackgroundResource(R.drawable.brand_type_line);
		expandTabView.setTabBorder(line);
	}

	@Override
	protected void getData(final boolean isDrawDown) {
		// isDrawDown is true for a reload from the start, as the menu handlers pass it. The list
		// adapter is created only on the first such load and reused after that.
		super.getData(isDrawDown);
		if (isDrawDown) {
			if (adapter == null) {
				adapter = new GoodsCollectionAdapter(this);

				lv_datas.setAdapter(adapter);
			}
		}

		// "0" is sent when no first-level category has been picked; otherwise the picked model's
		// id is sent.
		String businessType = "0";
		if (categaryFirstAdapter.getSelectedObject() != null) {
			GoodsTypeModel categaryFirst = (GoodsTypeModel) categaryFirstAdapter.getSelectedObject();
			businessType = categaryFirst.getId();
		}

		// Same rule for the subcategory: "0" until a subtype row is clicked.
		String typeId = "0";
		if (categarySecondAdapter.getSelectedObject() != null) {
			GoodsTypeModel.SubGoodsTypeModel categarySecond = (GoodsTypeModel.SubGoodsTypeModel) categarySecondAdapter.getSelectedObject();
			typeId = categarySecond.getId();
		}
		int orderType = orderTypeExpandAdapter.getSelectedId();
		// The user id is turned into a string by concatenation. indexPage is the inherited page
		// counter.
		TaoXiaoDianApi.getInstance(this).getBeeProductList(Constants.cust.getUserId() + "", indexPage, businessType, typeId, Constants.cust.getBusinessId(), orderType, new HttpCallBack(this) {

			@Override
			public void onSuccess(JSONObject jsonData) {
				Debug.d(TAG, "" + jsonData);
				// "total" is read as the item count key and "items" as the list key. When
				// success() is false, neither the success path nor executeOnLoadFailure runs.
				GoodsAnalysis goodsAnalysis = new GoodsAnalysis(jsonData, "total", "items");
				if (goodsAnalysis.success()) {
					// isDrawDown is passed through unchanged, so the parent sees the same flag the
					// request started with.
					executeOnLoadDataSuccess(goodsAnalysis.getDatas(), goodsAnalysis.getTotalCount(), isDrawDown);
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				if (error != null) {
					error.printStackTrace();
				}
				// Only errors that carry an HTTP response have a status code to log.
				if (error != null && error.networkResponse != null) {
					Debug.d(TAG, "status:" + error.networkResponse.statusCode);
				}
				// Runs for every failure, with or without an error object, so the list leaves its
				// loading state.
				executeOnLoadFailure(isDrawDown);
			}
		});
	}

	/**
	 * Runs once from initData. On success it replaces the first-level list, which also relabels
	 * the tab. On failure it only logs, and the menu stays at zero rows.
	 */
	private void getGoodsType() {
		TaoXiaoDianApi.getInstance(this).getBeeBusinessTypeList(Constants.cust.getUserId() + "", Constants.cust.getBusinessId(), new HttpCallBack(this) {
			@Override
			public void onSuccess(JSONObject jsonData) {
				Debug.d(TAG, "" + jsonData);
				GoodsTypeAnalysis goodsTypeAnalysis = new GoodsTypeAnalysis(jsonData);
				if (goodsTypeAnalysis.success()) {
					// setGoodsTypes must run before notifyDataSetChanged so getCount sees the new
					// size.
					categaryFirstAdapter.setGoodsTypes(goodsTypeAnalysis.getDatas());
					categaryFirstAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				if (error != null) {
					error.printStackTrace();
				}
				if (error != null && error.networkResponse != null) {
					Debug.d(TAG, "status:" + error.networkResponse.statusCode);
				}
			}
		});
	}

	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		// The back key and the title back button both end through finishAnimation.
		finishAnimation();
	}

	/**
	 * 初始化类别菜单
	 */
	private void initCategaryExpandTabView() {
		// Inflated with no parent, so its layout params are set here. A width of 0 with weight 1
		// makes the two tabs split the bar evenly.
		ToggleButton tab = (ToggleButton) LayoutInflater.from(this).inflate(R.layout.expandtab_toggle_button, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		tab.setLayoutParams(lp);
		tab.setTextColor(getResources().getColor(R.color.share_goods_expand_tab_title_color));
		tab.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		// This label shows until setGoodsTypes replaces it with the first category's name.
		tab.setText("全部");
		DefaultExpandPopWindow popWindow = new DefaultExpandPopWindow(this, tab);
		categaryFirstAdapter = new ExpandCategaryFirstAdapter(this);
		
		popWindow.setFirstMenuAdapter(categaryFirstAdapter);
		// Enables the second column, which setFirstSelectedItem fills with subtypes.
		popWindow.setSecondMenuEnable(true);
		categarySecondAdapter = new ExpandCategarySecondAdapter(this);
		popWindow.setSecondMenuAdapter(categarySecondAdapter);
		popWindow.setContentBackgroundColor(R.color.over_lay_color);
		expandTabView.addTab(tab, popWindow);
	}

	/**
	 * 初始化排序方式菜单
	 */
	private void initOrderExpandTabView() {

		ToggleButton tab = (ToggleButton) LayoutInflater.from(this).inflate(R.layout.expandtab_toggle_button, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		tab.setLayoutParams(lp);
		tab.setTextColor(getResources().getColor(R.color.share_goods_expand_tab_title_color));
		tab.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		// Only the sort tab gets the right-hand selector background.
		tab.setBackground(getResources().getDrawable(R.drawable.expand_tab_right_selector));
		DefaultExpandPopWindow popWindow = new DefaultExpandPopWindow(this, tab);
		orderTypeExpandAdapter = new OrderTypeExpandAdapter(this);
		popWindow.setFirstMenuAdapter(orderTypeExpandAdapter);
		// Sorting has a single level, so no second column is shown.
		popWindow.setSecondMenuEnable(false);
		popWindow.setContentBackgroundColor(R.color.over_lay_color);
		expandTabView.addTab(tab, popWindow);
		
	}

	@Override
	public void initData() {
		super.initData();
		// Categories are requested after the parent's initData has run.
		getGoodsType();
	}

	private ArrayList<GoodsModel> getGoodsInfos(int size) {
		ArrayList<GoodsModel> goodsInfos = new ArrayList<GoodsModel>(size);
		for (int i = 0; i < size; i++) {
			goodsInfos.add(new GoodsModel());
		}
		return goodsInfos;
	}

	/**
	 * First-level category column. A row click records the chosen model but does not reload the
	 * goods list; a reload happens only after a subtype or sort pick.
	 */
	private class ExpandCategaryFirstAdapter extends BaseExpandAdapter {

		private Context context;
		private ArrayList<GoodsTypeModel> goodsTypes;

		public ArrayList<GoodsTypeModel> getGoodsTypes() {
			return goodsTypes;
		}

		/**
		 * The tab is relabelled only for a non-empty list whose first entry is non-null. A null or
		 * empty list keeps the old label.
		 */
		public void setGoodsTypes(ArrayList<GoodsTypeModel> goodsTypes) {
			this.goodsTypes = goodsTypes;
			if (goodsTypes != null && !goodsTypes.isEmpty()) {
				if (goodsTypes.get(0) != null)
					getTab().setText(goodsTypes.get(0).getName());
			}
		}

		public ExpandCategaryFirstAdapter(Context context) {
			this.context = context;
		}

		public ExpandCategaryFirstAdapter(Context context, ArrayList<GoodsTypeModel> goodsTypes) {
			this.context = context;
			this.goodsTypes = goodsTypes;
		}

		@Override
		public int getCount() {
			// The pop-up is capped at 70% of the display height once the rows would exceed it. For
			// example, with 44dp rows at 132 px on a 1920 px screen the cap is 1344 px: 11 rows
			// need 1452 px and trigger it, while 10 rows need 1320 px and do not.
			int count = goodsTypes == null ? 0 : goodsTypes.size();
			int h = DimensUtil.getDisplayHeight(context);
			int dh = DimensUtil.dpToPixels(context, 44f);
			if (count * dh > h * 0.7) {
				((DefaultExpandPopWindow) getPopupWindow()).setShowHeight((int) (h * 0.7));
			}
			return count;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_categary_first, null);
			}

			RelativeLayout categaryLl = ViewHolder.get(convertView, R.id.item_expand_categary_frist_rl);
			TextView categaryTv = ViewHolder.get(convertView, R.id.item_expand_categary_frist_tv);

			// Only reached for positions below getCount, so the list is non-null here.
			categaryTv.setText(goodsTypes.get(position).getName());

			// Both colours are set on every bind, so a recycled row never keeps the previous row's
			// highlight.
			if (position == getSelectedId()) {
				categaryLl.setBackgroundColor(context.getResources().getColor(R.color.background_color));
			} else {
				categaryLl.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			categaryLl.setOnClickListener(onClickListener);
			// The row position is stored in the tag, so the one shared listener can tell which row
			// was hit.
			categaryLl.setTag(R.id.tag_position, position);

			return convertView;
		}

		/**
		 * Stores the index and the model, redraws to move the highlight, then notifies the menu's
		 * listener with this adapter.
		 */
		OnClickListener onClickListener = new OnClickListener() {

			public void onClick(View v) {
				int position = (Integer) v.getTag(R.id.tag_position);
				setSelectedId(position);
				setSelectedObject(goodsTypes.get(position));
				notifyDataSetChanged();
				if (getOnItemSelectedListener() != null) {
					getOnItemSelectedListener().onSelected(ExpandCategaryFirstAdapter.this);
				}
			}
		};
	}

	/**
	 * Second-level column listing the subtypes of the chosen first-level category.
	 */
	private class ExpandCategarySecondAdapter extends BaseExpandAdapter {

		private Context context;
		private ArrayList<GoodsTypeModel.SubGoodsTypeModel> goodsTypes;

		public ExpandCategarySecondAdapter(Context context) {
			this.context = context;
		}

		public ExpandCategarySecondAdapter(Context context, ArrayList<GoodsTypeModel.SubGoodsTypeModel> goodsTypes) {
			this.context = context;
			this.goodsTypes = goodsTypes;
		}

		@Override
		public void setFirstSelectedItem(Object firstSelectedItem) {
			super.setFirstSelectedItem(firstSelectedItem);

			GoodsTypeModel goodsType = (GoodsTypeModel) firstSelectedItem;
			goodsTypes = goodsType.getSubGoodsTypes();
			for (int i = 0; i < goodsTypes.size(); i++) {
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Uses the same 70% height cap as the first-level column.
			int count = goodsTypes == null ? 0 : goodsTypes.size();
			int h = DimensUtil.getDisplayHeight(context);
			int dh = DimensUtil.dpToPixels(context, 44f);
			if (count * dh > h * 0.7) {
				((DefaultExpandPopWindow) getPopupWindow()).setShowHeight((int) (h * 0.7));
			}
			return count;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_categary_second, null);
			}

			LinearLayout categaryLl = ViewHolder.get(convertView, R.id.item_expand_categary_second_ll);
			TextView categaryTv = ViewHolder.get(convertView, R.id.item_expand_categary_second_tv);

			categaryTv.setText(goodsTypes.get(position).getName());

			categaryLl.setOnClickListener(onClickListener);
			categaryLl.setTag(R.id.tag_position, position);

			return convertView;
		}

		/**
		 * Records the subtype, notifies the menu listener, shows the subtype name on the tab, then
		 * reloads page one with getData(true).
		 */
		OnClickListener onClickListener = new OnClickListener() {

			public void onClick(View v) {
				int position = (Integer) v.getTag(R.id.tag_position);
				setSelectedId(position);
				setSelectedObject(goodsTypes.get(position));
				if (getOnItemSelectedListener() != null) {
					getOnItemSelectedListener().onSelected(ExpandCategarySecondAdapter.this);
				}

				ToggleButton tab = getTab();
				tab.setText(goodsTypes.get(position).getName());
				getData(true);
			}
		};
	}

	/**
	 * Fixed two-option sort menu. A row's index is the orderType sent to the server, so reordering
	 * types changes the request.
	 */
	public class OrderTypeExpandAdapter extends BaseExpandAdapter {

		private Context context;
		private String[] types = { "默认排序", "销量最多" };

		public OrderTypeExpandAdapter(Context context) {
			this.context = context;
		}

		/**
		 * The first option becomes the tab label as soon as the tab is attached.
		 */
		@Override
		public void setTab(ToggleButton tab) {
			super.setTab(tab);
			tab.setText(types[0]);
		}

		@Override
		public int getCount() {
			return types.length;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_order_type, null);
			}

			LinearLayout orderTypeLl = ViewHolder.get(convertView, R.id.item_order_type_ll);
			TextView orderTypeTv = ViewHolder.get(convertView, R.id.item_order_type_tv);

			orderTypeTv.setText(types[position]);
			// The selected row gets background_color and all others white, reset on each bind.
			if (position == getSelectedId()) {
				orderTypeLl.setBackgroundColor(context.getResources().getColor(R.color.background_color));
			} else {
				orderTypeLl.setBackgroundColor(context.getResources().getColor(R.color.white));
			}

			// A new listener per bind captures this row's final position, so no tag is needed.
			orderTypeLl.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					setSelectedId(position);
					getTab().setText(types[position]);
					notifyDataSetChanged();
					if (getOnItemSelectedListener() != null) {
						getOnItemSelectedListener().onSelected(OrderTypeExpandAdapter.this);
					}

					// Every sort pick reloads from page one with the current category filters.
					getData(true);
				}
			});

			return convertView;
		}
	}

	/**
	 * Binds the GoodsModel rows that the inherited list stores in datas.
	 */
	private class GoodsCollectionAdapter extends U1CityAdapter {

		public GoodsCollectionAdapter(Context context) {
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

		@Override
		protected View getRealView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ShareGoodsActivity.this).inflate(R.layout.item_main_product, null);
			}

			ImageView goodsIv = ViewHolder.get(convertView, R.id.iv_pic);
			TextView goodsTitleTv = ViewHolder.get(convertView, R.id.tv_proName);
			TextView goodsPriceTv = ViewHolder.get(convertView, R.id.tv_price);
			TextView goodsGainSharingTv = ViewHolder.get(convertView, R.id.tv_dividend);
			TextView goodsShareTv = ViewHolder.get(convertView, R.id.tv_share);
			LinearLayout goodsLl = ViewHolder.get(convertView, R.id.ll_item);

			// datas holds the models parsed by GoodsAnalysis in getData, so this cast matches
			// them.
			final GoodsModel goodsModel = (GoodsModel) datas.get(position);
			Debug.d(TAG, "picUrl:" + goodsModel.getPicUrl());
			// The placeholder is set before any load, so a recycled row does not show the last
			// row's picture while its own loads or when it has no URL.
			goodsIv.setImageResource(R.drawable.list_loading_goods);
			String picUrl = goodsModel.getPicUrl();
			if (!StringUtils.isEmpty(picUrl)) {
				goodsIv.setTag(picUrl);
				ImageManager.getInstance().show(goodsIv, picUrl);
			}
			DecimalFormat df = new DecimalFormat("0.00");
			Debug.d(TAG, "getTitle:" + goodsModel.getTitle());
			goodsTitleTv.setText("" + goodsModel.getTitle());
			// The promotion price is used only when above zero. For example, promotion 0 and price
			// 12.5 shows 12.50, always with two decimals.
			if (goodsModel.getPromotionPrice() > 0.00)
				goodsPriceTv.setText("价格：￥" + df.format(goodsModel.getPromotionPrice()));
			else
				goodsPriceTv.setText("价格：￥" + df.format(goodsModel.getPrice()));
			// The commission uses the same two-decimal format with the currency sign.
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
					// A local item id that is not a plain integer gets the same toast as the share path.
					try {
						// The local item id must parse as a plain int before the detail screen
						// opens.
						UIHelper.StartProductDetail(ShareGoodsActivity.this,Integer.parseInt(goodsModel.getLocalItemId()),true,true);
					} catch (NumberFormatException e) {
						ToastUtil.showToast("商品id出错");
					}
				}
			});
			
			return convertView;
		}
	}

	/**
	 * The network check runs before the null check, so a null model offline still shows the
	 * no-network toast.
	 */
	private void shareGoods(GoodsModel goodsModel) {
		if (!NetUtil.isNetworkConnected()) {
			ToastUtil.showNotNetToast();
			return;
		}

		if (goodsModel == null) {
			return;
		}

		try {
			// 初始化分享的内容相关
			U1CityShareModel data = new U1CityShareModel();
			data.setTitle(goodsModel.getTitle());
			data.setSummary(Constants.cust.getBusinessName());
			// A size and quality suffix is appended to the picture URL for the share thumbnail.
			data.setImageurl(goodsModel.getPicUrl() + "_100x100q90.jpg");
			// The share link carries the local item id as a query parameter.
			data.setTargeturl("http://share.example/itemDetail?localItemId=" + goodsModel.getLocalItemId() + "&version=1.1.5");
			data.setShareType(0);
			// A non-integer id throws here, skipping handleShare and falling into the toast below.
			data.setShareId(Integer.parseInt(goodsModel.getLocalItemId()));
			data.setMsgContent("我刚发现一个很棒的东东，你可以看看。链接地址：");

			// Hands the finished model to the inherited share handling.
			handleShare(data, true);
		} catch (NumberFormatException e) {
			ToastUtil.showToast("商品id出错");
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title back button is handled; clicks from any other view do nothing.
		switch (v.getId()) {
		// 返回
		case R.id.ibt_back:
			finishAnimation();
			break;
		}
	}
}
