/*
 * Lists orders as rows showing shop name, amount paid, a status label, a date and a nested list of
 * the order's items built by the inner OrderItemAdapter. Each row's OrderModel is stored as the
 * tag of its nested list and its shop-name view, so click listeners can recover the order without
 * a position lookup. Tapping a nested item logs an analytics event and opens
 * MyOrderDetailsActivity with the order and the adapter's type. Tapping the shop name goes to the
 * listener passed in by the caller.
 */
package com.sylarix.fengshop.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.alvivo.BaseActivity;
import app.alvivo.MyOrderDetailsActivity;
import app.alvivo.R;

import com.android.fengshop.util.ImageManager;
import com.android.yyc.view.U1CityListView;
import com.sylarix.fengshop.models.OrderItemModel;
import com.sylarix.fengshop.models.OrderModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OrderAdapter extends BaseAdapter{
	private List<OrderModel> datas;
	private LayoutInflater inflater;
	private BaseActivity context;
	
	/**
	 * Besides the meaning in its own comment, type is sent to the details screen as the "type"
	 * extra and picks the analytics event: 0 logs "buyOrderClick", any other value logs
	 * "sellOrderClick".
	 */
	private int type = 1; //1 卖家订单, 0 买家订单
	private View.OnClickListener onCKListener;

	public OrderAdapter(BaseActivity context, List<OrderModel> datas, int type, View.OnClickListener onCKListener){
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.context = context;
		this.type = type;
		this.onCKListener = onCKListener;
	}
	
	/**
	 * The given list is kept by reference rather than copied, and the view is refreshed at once.
	 */
	public void setData(List<OrderModel> datas){
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public OrderModel getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderModel order = datas.get(position);
		Holder holder = null;
		// A Holder is created only when a row is inflated and is stored as the row's tag, so
		// recycled rows skip the findViewById lookups.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_order_1, null);
			holder = new Holder();
			holder.tv_come_from = (TextView) convertView.findViewById(R.id.tv_come_from);
			holder.tv_real_income = (TextView) convertView.findViewById(R.id.tv_real_income);
			holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
			holder.lv_order_datas = (U1CityListView) convertView.findViewById(R.id.lv_order_datas);
			holder.tv_brand_attention = (TextView) convertView.findViewById(R.id.tv_brand_attention);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// A fresh item adapter is built on every bind because a recycled row may now show a
		// different order. The order tag on the nested list is what mICListener reads back.
		holder.lv_order_datas.setAdapter(new OrderItemAdapter(order.getOrderItems()));
		holder.lv_order_datas.setTag(order);
		holder.lv_order_datas.setOnItemClickListener(mICListener);

		// The colour is reset before the status check because a recycled row may still carry the
		// red set for TRADE_FINISHED.
		holder.tv_order_state.setTextColor(convertView.getResources().getColor(R.color.lightblack));
		if (order.getOrderStatus().equalsIgnoreCase("WAIT_BUYER_CONFIRM_GOODS")) {
			holder.tv_order_state.setText("已发货");
		} else if (order.getOrderStatus()
				.equalsIgnoreCase("WAIT_SELLER_SEND_GOODS")) {
			holder.tv_order_state.setText("未发货");
		} else if (order.getOrderStatus().equalsIgnoreCase("TRADE_FINISHED")) {
			holder.tv_order_state.setText("交易成功");
			holder.tv_order_state.setTextColor(Color.parseColor("#f73621"));
		} else if (order.getOrderStatus().equalsIgnoreCase("WAIT_BUYER_PAY")) {
			holder.tv_order_state.setText("未付款");
		}

		holder.tv_come_from.setText(order.getTmallShopName());
		holder.tv_come_from.setTag(order);
		holder.tv_come_from.setOnClickListener(onCKListener);
		holder.tv_real_income.setText("￥" + order.getPayment());

		// Only the first 10 characters are shown, so a 19-character value keeps its first 10. A
		// value shorter than 10 leaves the date view untouched.
		if (order.getSuccessDate().length() >= 10)
			holder.tv_date.setText(order.getSuccessDate().subSequence(0, 10));
		return convertView;
	}
	
	
	
	/**
	 * Caches the child views of one order row.
	 */
	class Holder{
		TextView tv_come_from; 
		TextView tv_real_income;
		TextView tv_order_state;
		U1CityListView lv_order_datas;
		TextView tv_brand_attention;
		TextView tv_date;
	}
	
	
	
	/**
	 * Inner, non-static adapter for one order's items that reuses the outer class's inflater.
	 */
	class OrderItemAdapter extends BaseAdapter{
		private List<OrderItemModel> orderItems;
		public OrderItemAdapter(List<OrderItemModel> orderItems){
			this.orderItems = orderItems;
		}

		@Override
		public int getCount() {
			return orderItems.size();
		}

		@Override
		public OrderItemModel getItem(int position) {
			return orderItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderItemModel item = orderItems.get(position);
			Holder holder = null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_order_list, null);
				holder = new Holder();
				holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
				holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			holder.tv_msg.setText(item.getTitle());
			// For example, a payment of 12.5 and a quantity of 2 show as "￥12.5   *2".
			holder.tv_price.setText("￥" + item.getPayment() + "   *" + item.getNum());
			ImageManager.getInstance().show(holder.iv_goods, item.getPicPath());
			return convertView;
		}
		
		/**
		 * This Holder shadows the outer Holder inside this class and caches one item row's views.
		 */
		class Holder{ 
			ImageView iv_goods;
			TextView tv_msg;
			TextView tv_price;
		}
	}
	
	/**
	 * Here parent is the nested item list, whose tag was set to the order in getView. The null
	 * check skips lists that have no order tag.
	 */
	private AdapterView.OnItemClickListener mICListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			OrderModel order = (OrderModel) parent.getTag();
			if(order != null){
				if(type == 0)
					MobclickAgent.onEvent(context,"buyOrderClick");
				else
					MobclickAgent.onEvent(context,"sellOrderClick");
				// The whole order is passed as the "order_details" extra, together with the
				// buyer/seller type.
				context.startActivity(new Intent(context, MyOrderDetailsActivity.class).putExtra("order_details", order).putExtra("type", type), false);
			}
		}
	};
	
	private View.OnClickListener mCKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			OrderModel order = (OrderModel) v.getTag();
			if(order != null){
				context.startActivity(new Intent(context, MyOrderDetailsActivity.class).putExtra("order_details", order).putExtra("type", type), false);
			}
		}
	};
}
