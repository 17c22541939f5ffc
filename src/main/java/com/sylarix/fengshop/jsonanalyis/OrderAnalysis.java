package com.sylarix.fengshop.jsonanalyis;

import com.android.fengshop.util.StringUtils;
import com.sylarix.fengshop.models.OrderItemModel;
import com.sylarix.fengshop.models.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the order list. Each order carries its trade items.
 */
public class OrderAnalysis extends BaseAnalysis {
	private List<OrderModel> datas;
	private int totalCount;

	public OrderAnalysis(JSONObject json) {
		super(json);
		datas = new ArrayList<OrderModel>();
		try {
			JSONObject jsonObject = new JSONObject(json.getString("Result"));
			totalCount = jsonObject.getInt("total");

			JSONArray jsonArray = new JSONArray(jsonObject
					.getString("orderList"));

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);

				OrderModel order = new OrderModel();
				// The key must exist, because getString throws. The URL is only copied when
				// non-empty.
				if(!StringUtils.isEmpty(jsonObject2.getString("agentShopUrl"))){
					order.setAgentShopUrl(jsonObject2.getString("agentShopUrl"));
				}
				order.setTid(jsonObject2.getString("tid"));
				
				// Checking the text first lets an empty payment keep the model default instead of
				// throwing in getDouble.
				String strPayment1 = jsonObject2.getString("payment");
				if(!StringUtils.isEmpty(strPayment1)){
					order.setPayment(jsonObject2.getDouble("payment"));
				}
				order.setNick(jsonObject2.getString("nick"));

				String orderStutas = jsonObject2.getString("status");
				if(!StringUtils.isEmpty(orderStutas)){
					order.setOrderStatus(orderStutas);
				}

				order.setSuccessDate(jsonObject2.getString("successDate"));
				order.setTid(jsonObject2.getString("tid"));
				order.setTmallShopId(jsonObject2.getString("tmallShopId"));
				order.setTmallShopName(jsonObject2.getString("tmallShopName"));

				String receiverMobile = jsonObject2.getString("receiverMobile");
				if(!StringUtils.isEmpty(receiverMobile)){
					order.setReceiverMobile(receiverMobile);
				}
				String receiverAddress = jsonObject2.getString("receiverAddress");
				if(!StringUtils.isEmpty(receiverAddress)){
					order.setReceiverAddress(receiverAddress);
				}

				String receiverName = jsonObject2.getString("receiverName");
				if(!StringUtils.isEmpty(receiverName)){
					order.setReceiverName(receiverName);
				}
				String transportAmount = jsonObject2.getString("transportAmount");
				if(!StringUtils.isEmpty(transportAmount)){
					order.setTransportAmount(transportAmount);
				}

				JSONArray jsonOrderItem = jsonObject2.getJSONArray("tradeList");
				for (int j = 0; j < jsonOrderItem.length(); j++) {
					OrderItemModel orderItem = new OrderItemModel();

					// Items copy identifiers from the order, so tid and tmallShopId must be set on
					// the order before this loop.
					orderItem.setAgentShopId(order.getAgentShopId());
					orderItem.setTid(order.getTid());
					orderItem.setTmallShopId(order.getTmallShopId());

					JSONObject jsonObject3 = (JSONObject) jsonOrderItem.opt(j);
					orderItem.setPicPath(jsonObject3.getString("picPath"));
					orderItem.setTitle(jsonObject3.getString("title"));
					String strPayment = jsonObject3.getString("payment");
					if(!StringUtils.isEmpty(strPayment)){
						orderItem.setPayment(jsonObject3.getDouble("payment"));
					}
					// The same empty-string guard as payment: an empty num keeps the default.
					String strNum = jsonObject3.getString("num");
					if(!StringUtils.isEmpty(strNum)){
						orderItem.setNum(jsonObject3.getInt("num"));
					}
					orderItem.setLocalItemId(jsonObject3
							.getInt("localItemId"));

					// Items are appended to the order's own list. The order is added to datas only
					// after all its items succeed.
					order.getOrderItems().add(orderItem);
				}

				datas.add(order);
			}

		} catch (JSONException e) {
			// On error, orders completed before the failure stay in datas and the order in
			// progress is dropped.
			e.printStackTrace();
		}
	}

	public List<OrderModel> getDatas() {
		return datas;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
