/*
 * Shows one income record passed in through the launching intent: a header with its date, status
 * text, status icon, amount and note, and below it one list row per goods item of that record.
 * initView builds the pull-to-refresh list with a header and footer and binds the header widgets,
 * and initData reads the record and fills them. The adapter reads the item list that initData
 * stores and draws each row with the shared holder field.
 */
package app.alvivo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fengshop.util.ImageManager;
import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.models.OrderIncomeItemModel;
import com.sylarix.fengshop.models.OrderIncomeModel;

import java.util.ArrayList;

public class MyIncomeDetailInfoActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "MyIncomeDetailInfoActivity";

	/**
	 * Reused by every getView call, so it only refers to the row being bound during that call.
	 */
	private ViewHolder holder;
	private TextView date, moneyState, money, info;
	private PullToRefreshListView listview;
	private ArrayList<OrderIncomeModel> orderIncomeList;
	private OrderIncomeModel orderIncome;
	private int beeTradeId;
	private ArrayList<OrderIncomeItemModel> orderIncomeItemList;
	private LinearLayout item_income_info_root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_income_detail_info, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		listview = (PullToRefreshListView) findViewById(R.id.my_income_detail_goods_info);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("明细详情");
		title.setTextSize(20);
		ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
		backBtn.setOnClickListener(this);

		// Inflated without a parent and added to the inner list view as a header, so it scrolls
		// with the rows.
		LinearLayout headListView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_my_income_goods_info_header, null);

		ListView lv = listview.getRefreshableView();

		lv.addHeaderView(headListView);

		LinearLayout footerListView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_listview_footer, null);
		lv.addFooterView(footerListView);

		// Looked up through the inner list view after the header is added, so these fields refer
		// to the header's widgets rather than to any row.
		date = (TextView) lv.findViewById(R.id.item_income_date);
		moneyState = (TextView) lv.findViewById(R.id.item_income_moneyState);
		money = (TextView) lv.findViewById(R.id.item_income_money);
		info = (TextView) lv.findViewById(R.id.item_income_info);
		item_income_info_root = (LinearLayout) lv.findViewById(R.id.item_income_info_root);

		// getCount treats a null item list as empty, so the adapter can be attached before the
		// item list is assigned.
		listview.setAdapter(new MyIncomeDetailInfoAdapter());

	}

	@Override
	public void initData() {
		super.initData();

		// Expects the extra "orderIncome" to hold a serialized income record; without it every
		// following line fails.
		orderIncome = (OrderIncomeModel) getIntent().getSerializableExtra("orderIncome");
		// Keeps only the text before the first space of the creation time, so "a b" shows "a".
		date.setText(orderIncome.getCreated().split(" ")[0]);
		moneyState.setText(orderIncome.getIncomeStatus());
		money.setText("￥" + orderIncome.getIncomeFee());
		info.setText(orderIncome.getIncomeInfo());

		orderIncomeItemList = orderIncome.getOrderIncomeItemListModel();
		// This local ImageView hides the TextView field of the same name; it is the status icon in
		// the header.
		ImageView moneyState = (ImageView) findViewById(R.id.my_income_goods_moneyState);
		// A status other than the three matched texts leaves the icon as the layout set it.
		if (orderIncome.getIncomeStatus().equals("已到账")) {
			moneyState.setImageResource(R.drawable.ic_my_income_hava_to_account);
		} else if (orderIncome.getIncomeStatus().equals("未到账")) {
			moneyState.setImageResource(R.drawable.ic_my_income_no_to_account);
		} else if (orderIncome.getIncomeStatus().equals("已退货")) {
			moneyState.setImageResource(R.drawable.ic_my_income_back_to_account);
		}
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

	private static class ViewHolder {
		public ImageView my_income_goods_icon;
		public TextView my_income_goods_name;
		public TextView my_income_goods_price;
		public TextView my_income_goods_num;
		public TextView my_income_goods_fee;
		public TextView my_income_goods_none_notice;
		public LinearLayout layout_1, layout_2;
	}

	private class MyIncomeDetailInfoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list counts as zero rows, so getView is never asked for a row.
			return orderIncomeItemList != null ? orderIncomeItemList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the item; getView reads the item list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row already carries its holder as its tag, so the findViewById lookups
			// run once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(MyIncomeDetailInfoActivity.this, R.layout.item_my_income_detail_info, null);
				holder.my_income_goods_icon = (ImageView) convertView.findViewById(R.id.my_income_goods_icon);
				holder.my_income_goods_name = (TextView) convertView.findViewById(R.id.my_income_goods_name);
				holder.my_income_goods_price = (TextView) convertView.findViewById(R.id.my_income_goods_price);
				holder.my_income_goods_num = (TextView) convertView.findViewById(R.id.my_income_goods_num);
				holder.my_income_goods_fee = (TextView) convertView.findViewById(R.id.my_income_goods_fee);

				holder.my_income_goods_none_notice = (TextView) convertView.findViewById(R.id.my_income_goods_none_notice);
				holder.layout_1 = (LinearLayout) convertView.findViewById(R.id.layout_1);
				holder.layout_2 = (LinearLayout) convertView.findViewById(R.id.layout_2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The position indexes the item list directly, as getCount returns that list's size.
			OrderIncomeItemModel orderIncomeItem = orderIncomeItemList.get(position);
			ImageManager.getInstance().show(holder.my_income_goods_icon, orderIncomeItem.getPicUrl());
			holder.my_income_goods_name.setText(orderIncomeItem.getTitle());

			// 无返利
			if (orderIncomeItem.getPromotionPrice() == 0.00) {
				// A promotion price of exactly zero shows only the notice and hides both detail
				// rows, so the price, quantity and fee texts are not set for that row.
				holder.my_income_goods_none_notice.setVisibility(View.VISIBLE);
				holder.layout_1.setVisibility(View.GONE);
				holder.layout_2.setVisibility(View.GONE);
			} else {
				holder.my_income_goods_none_notice.setVisibility(View.GONE);
				holder.layout_1.setVisibility(View.VISIBLE);
				holder.layout_2.setVisibility(View.VISIBLE);
				holder.my_income_goods_price.setText("￥" + orderIncomeItem.getPromotionPrice());
				holder.my_income_goods_num.setText(orderIncomeItem.getNum() + "");
				holder.my_income_goods_fee.setText("￥" + orderIncomeItem.getCommission());
			}

			// Hides the header's note row when the note is empty or the literal text "null"; it is
			// checked on each drawn row.
			if (orderIncome.getIncomeInfo().equals("null") || orderIncome.getIncomeInfo().isEmpty()) {
				item_income_info_root.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

}
