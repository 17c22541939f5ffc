/*
 * Shows a single order handed over by MyOrderActivity through the ORDER_DETAILS extra: its status
 * label, summary fields and a list of its line items. initView reads type and the order, and
 * initData fills the views from that order and binds OrderItemAdapter to its item list. Tapping an
 * item opens the product detail screen by the item's local id. OrderItemAdapter keeps the list it
 * is given, so any change to those item models shows after notifyDataSetChanged.
 */
package app.alvivo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.UIHelper;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.models.OrderItemModel;
import com.sylarix.fengshop.models.OrderModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetailsActivity extends BaseActivity {
	public static final String TAG = "MyOrderDetailsActivity";
	public static final String CATALOG = "orderItem";

	private int type = 1;
	private OrderModel order;
	private OrderItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_order_details, R.layout.title_default);
	}

	public void initView() {
		super.initView();
		// Defaults to 0 when the launching intent has no "type" extra, overriding the field's
		// initial 1.
		this.type = getIntent().getIntExtra("type", 0);
		((TextView) findViewById(R.id.tv_title)).setText("订单详情");
		// The order is read here once; initData and the item click listener both work from this
		// field.
		order = (OrderModel) getIntent().getSerializableExtra(MyOrderActivity.ORDER_DETAILS);
		Debug.e(TAG, order.toString());
	}

	public void initData() {
		super.initData();
		// All view filling below is skipped when no order came with the intent, leaving the
		// layout's default text.
		if (order != null) {


			TextView tv_order_state = (TextView) findViewById(R.id.tv_order_state);
			TextView tv_order_status = (TextView) findViewById(R.id.tv_order_status);
			// Each of the four recognised status codes, matched case-insensitively, puts the same
			// label into both status views; any other code leaves both with their layout text.
			if (order.getOrderStatus().equalsIgnoreCase("TRADE_FINISHED")) {
				tv_order_state.setText("交易成功");
				tv_order_status.setText("交易成功");
			} else if (order.getOrderStatus().equalsIgnoreCase("WAIT_SELLER_SEND_GOODS")) {
				tv_order_state.setText("未发货");
				tv_order_status.setText("未发货");
			} else if (order.getOrderStatus().equalsIgnoreCase("WAIT_BUYER_CONFIRM_GOODS")) {
				tv_order_state.setText("已发货");
				tv_order_status.setText("已发货");
			} else if (order.getOrderStatus().equalsIgnoreCase("WAIT_BUYER_PAY")) {
				tv_order_state.setText("未付款");
				tv_order_status.setText("未付款");
			}

			ListView lv_orders = (ListView) findViewById(R.id.lv_orders);
			lv_orders.setFocusable(false);
			lv_orders.setOnItemClickListener(mICKListener);
			// The adapter is created before the listener can run, and the listener also checks it
			// for null before use.
			adapter = new OrderItemAdapter(this, order.getOrderItems());
			lv_orders.setAdapter(adapter);

			((TextView) findViewById(R.id.tv_taobao_order_num)).setText("淘宝订单号: " + order.getTid());
			((TextView) findViewById(R.id.tv_come_from)).setText(order.getTmallShopName());
			((TextView) findViewById(R.id.tv_order_success_time)).setText("成交时间: " + order.getSuccessDate());
			((TextView) findViewById(R.id.tv_freight_money)).setText("￥" + order.getTransportAmount());
			((TextView) findViewById(R.id.tv_order_money)).setText("￥" + order.getPayment());
			((TextView) findViewById(R.id.tv_name)).setText("收货人: " + order.getReceiverName());
			((TextView) findViewById(R.id.tv_info)).setText("收货地址: " + order.getReceiverAddress());
		}
	}

	private AdapterView.OnItemClickListener mICKListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (adapter != null) {
				// No header is added to this list, so position maps straight to the item index,
				// unlike the orders list which subtracts one.
				OrderItemModel orderItem = adapter.getItem(position);
				if (orderItem != null) {
					UIHelper.StartProductDetail(MyOrderDetailsActivity.this, orderItem.getLocalItemId(), false, false);
				}
			}
		}
	};

	private void getData() {
		if (order != null || loginState()) {
			TaoXiaoDianApi.getInstance(this).getBeeItemIsShareOrderByTid(Constants.cust.getUserId(), Integer.parseInt(order.getTid()),
					new HttpCallBack(this) {

						@Override
						public void onSuccess(JSONObject jo) {
							try {
								JSONArray jsonArray = new JSONArray(jo.getString("Result"));
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
									int localItemId = 0;
									if (!StringUtils.isEmpty(jsonObject.getString("localItemId"))) {
										localItemId = jsonObject.getInt("localItemId");
									}
									for (OrderItemModel orderItemModel : order.getOrderItems()) {
										if (orderItemModel.getLocalItemId() == localItemId) {
											orderItemModel.setIsShareOrder(jsonObject.getInt("isShareOrder") + 1);
										}
									}
								}
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Debug.println("........>" + jo.toString());
						}

						@Override
						public void onFailure(VolleyError error) {
						}
					});
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		findViewById(R.id.ibt_back).setOnClickListener(mCKListener);
	}

	private View.OnClickListener mCKListener = new View.OnClickListener() {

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
	};

	/**
	 * Row adapter for the order's line items, using the view-holder pattern so recycled rows skip
	 * the findViewById lookups.
	 */
	class OrderItemAdapter extends BaseAdapter {
		private List<OrderItemModel> orderItems;
		private LayoutInflater inflater;

		public OrderItemAdapter(Context context, List<OrderItemModel> list) {
			this.inflater = LayoutInflater.from(context);
			this.orderItems = list;
		}

		@Override
		public int getCount() {
			return orderItems.size();
		}

		@Override
		public OrderItemModel getItem(int position) {
			// Narrows BaseAdapter's Object return to OrderItemModel so the item click listener
			// gets the model without a cast.
			return orderItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id since items carry no id used here.
			return position;
		}

		/**
		 * Caches a row's child views; it is stored as the row view's tag and read back when that
		 * view is recycled.
		 */
		class Holder {
			ImageView iv_goods;
			TextView tv_msg;
			TextView tv_price;
			Button btn_public_order;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderItemModel item = orderItems.get(position);
			Holder holder;
			// Inflates and fills a new holder only when no recycled view is offered; otherwise the
			// holder saved in the tag is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_order_list, null);
				holder = new Holder();
				holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
				holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				convertView.setTag(holder);
				// Setting the tag before this lookup is fine, as the tag holds the holder object
				// itself and sees the button once it is assigned.
				holder.btn_public_order = (Button) convertView.findViewById(R.id.btn_public_order);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Visibility, tag and listener are set on every bind because rows are recycled, so a
			// reused row never keeps the previous item's tag.
			holder.btn_public_order.setVisibility(View.GONE);
			holder.btn_public_order.setTag(this.getItem(position));
			holder.btn_public_order.setOnClickListener(mCKListener);

			holder.tv_msg.setText(item.getTitle());
			// Payment and quantity are shown side by side: payment 19.9 with num 2 gives "￥19.9
			// *2".
			holder.tv_price.setText("￥" + item.getPayment() + "   *" + item.getNum());

			// The image is requested on every bind so a recycled row swaps in the new item's
			// picture.
			ImageManager.getInstance().show(holder.iv_goods, item.getPicPath());
			return convertView;
		}

		private View.OnClickListener mCKListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		};
	}
}
