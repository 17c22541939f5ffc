/*
 * Parses a page of orders, each with nested trade lines, from Result.orderList. For each order it
 * builds an OrderModel, stores optional text fields only when the isEmpty check passes, then
 * creates one OrderItemModel per tradeList element. Each item copies the order's ids before
 * reading its own fields. Items are appended to the list that order.getOrderItems() returns, which
 * must therefore be a mutable list.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.android.fengshop.util.StringUtils;
import com.sylarix.fengshop.models.OrderItemModel;
import com.sylarix.fengshop.models.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
				JSONObject orderObject = (JSONObject) jsonArray.opt(i);

				OrderModel order = new OrderModel();
				// getString throws when agentShopUrl is missing, so the key must be present; the
				// isEmpty check only decides whether the value is stored.
				if(!StringUtils.isEmpty(orderObject.getString("agentShopUrl"))){
					order.setAgentShopUrl(orderObject.getString("agentShopUrl"));
				}
				order.setTid(orderObject.getString("tid"));
				
				String strOrderPayment = orderObject.getString("payment");
				if(!StringUtils.isEmpty(strOrderPayment)){
					// The text is checked first and then read again with getDouble, which also
					// parses numeric strings; when the check fails the model keeps its default
					// payment.
					order.setPayment(orderObject.getDouble("payment"));
				}
				order.setNick(orderObject.getString("nick"));

				String orderStutas = orderObject.getString("status");
				if(!StringUtils.isEmpty(orderStutas)){
					order.setOrderStatus(orderStutas);
				}

				order.setSuccessDate(orderObject.getString("successDate"));
				order.setTid(orderObject.getString("tid"));
				order.setTmallShopId(orderObject.getString("tmallShopId"));
				order.setTmallShopName(orderObject.getString("tmallShopName"));

				String receiverMobile = orderObject.getString("receiverMobile");
				if(!StringUtils.isEmpty(receiverMobile)){
					order.setReceiverMobile(receiverMobile);
				}
				String receiverAddress = orderObject.getString("receiverAddress");
				if(!StringUtils.isEmpty(receiverAddress)){
					order.setReceiverAddress(receiverAddress);
				}

				String receiverName = orderObject.getString("receiverName");
				if(!StringUtils.isEmpty(receiverName)){
					order.setReceiverName(receiverName);
				}
				String transportAmount = orderObject.getString("transportAmount");
				if(!StringUtils.isEmpty(transportAmount)){
					order.setTransportAmount(transportAmount);
				}

				JSONArray jsonOrderItem = orderObject.getJSONArray("tradeList");
				for (int j = 0; j < jsonOrderItem.length(); j++) {
					OrderItemModel orderItem = new OrderItemModel();

					// These copies read fields set on the order above, so they must run after
					// those setters.
					orderItem.setAgentShopId(order.getAgentShopId());
					orderItem.setTid(order.getTid());
					orderItem.setTmallShopId(order.getTmallShopId());

					JSONObject itemObject = (JSONObject) jsonOrderItem.opt(j);
					orderItem.setPicPath(itemObject.getString("picPath"));
					orderItem.setTitle(itemObject.getString("title"));
					String strPayment = itemObject.getString("payment");
					if(!StringUtils.isEmpty(strPayment)){
						orderItem.setPayment(itemObject.getDouble("payment"));
					}
					String strNum = itemObject.getString("num");
					if(!StringUtils.isEmpty(strNum)){
						// num follows the same check-then-read pattern; getInt truncates a
						// fractional value, so 2.5 becomes 2.
						orderItem.setNum(itemObject.getInt("num"));
					}
					// localItemId has no emptiness check, so a missing or non-numeric value throws
					// and ends parsing.
					orderItem.setLocalItemId(itemObject
							.getInt("localItemId"));

					order.getOrderItems().add(orderItem);
				}

				datas.add(order);
			}

		} catch (JSONException e) {
			// Orders already added are kept; the order being parsed is lost, because it is added
			// only after all of its trade lines.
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
