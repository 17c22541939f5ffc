package com.sylarix.fengshop.jsonanalyis;

import android.util.Log;

import com.sylarix.fengshop.models.OrderIncomeItemModel;
import com.sylarix.fengshop.models.OrderIncomeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 订单收益
 */
public class OrderIncomeAnalysis extends BaseAnalysis {
	private ArrayList<OrderIncomeModel> orderIncomeResultList;
	private OrderIncomeModel orderIncomeModel;
	private OrderIncomeItemModel orderIncomeItemModel;
	private ArrayList<OrderIncomeItemModel> orderIncomeItemModelList;
	private static final String TAG="OrderIncomeAnalysis";
	private int total;
	/**
	 * Catches every Exception, so a bad number from the parse calls also ends the whole parse
	 * quietly.
	 */
	public OrderIncomeAnalysis(JSONObject json){
		super(json);
		try {
			// If Result cannot be read, orderIncomeResultList stays null.
			JSONObject jsonObject = new JSONObject(json.getString("Result"));
			orderIncomeResultList = new ArrayList<OrderIncomeModel>();
			
			JSONArray jsonArray = jsonObject.getJSONArray("orderIncomeModel");
			// total is read after the array lookup, so a missing orderIncomeModel array leaves
			// total at 0.
			total=jsonObject.getInt("total");
			
            for(int i=0;i<jsonArray.length();i++){
            	JSONObject json1 = (JSONObject) jsonArray.opt(i);
					orderIncomeModel = new OrderIncomeModel();
					orderIncomeModel
							.setCreated(json1.getString("created"));
					orderIncomeModel.setOrderStatus(json1
							.getString("orderStatus"));
					orderIncomeModel.setIncomeStatus(json1
							.getString("incomeStatus"));
					// incomeFee has no empty/null guard. An empty value throws
					// NumberFormatException and ends parsing of all remaining orders.
					orderIncomeModel.setIncomeFee(Double.parseDouble(json1
							.getString("incomeFee")));
					
					//订单金额
					if (!json1.getString("realFee").equals("null")
							&& !"".equals(json1.getString("realFee"))) {
						orderIncomeModel.setRealFee(Double.parseDouble(json1
								.getString("realFee")));
					} else {
						orderIncomeModel.setRealFee(0.00);
					}
					
					orderIncomeModel.setIncomeInfo(json1
							.getString("incomeInfo"));
					orderIncomeModel.setBeeTradeId(Integer.parseInt(json1
							.getString("beeTradeId")));
					
					JSONArray json2 = json1
							.getJSONArray("orderIncomeItemListModel");
					// A fresh list is built per order. The field ends up holding the list of the
					// last parsed order.
					orderIncomeItemModelList = new ArrayList<OrderIncomeItemModel>();
					for (int j = 0; j < json2.length(); j++) {
						orderIncomeItemModel = new OrderIncomeItemModel();
						JSONObject json3 = (JSONObject) json2.opt(j);
						orderIncomeItemModel.setPicUrl(json3.getString("picUrl"));
						orderIncomeItemModel.setLocalItemId(Integer
								.parseInt(json3.getString("localItemId")));
						orderIncomeItemModel.setTitle(json3.getString("title"));
						orderIncomeItemModel.setPromotionPrice(Double
								.parseDouble(json3.getString("promotionPrice")));
						orderIncomeItemModel.setCommission(Double.parseDouble(json3
								.getString("commission")));
						orderIncomeItemModel.setTmallShopId(Integer.parseInt(json3
								.getString("tmallShopId")));
						orderIncomeItemModel.setNum(Integer.parseInt(json3
								.getString("num")));
						orderIncomeItemModelList.add(orderIncomeItemModel);
						
					}
					orderIncomeModel.setOrderIncomeItemListModel(orderIncomeItemModelList);
					orderIncomeResultList.add(orderIncomeModel);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 获取订单详情
	 */
	public ArrayList<OrderIncomeModel> getOrderIncome() {

		// Call only after a successful parse. The list is null when Result could not be read, and
		// toString would then throw.
		Log.i(TAG, orderIncomeResultList.toString());
		return orderIncomeResultList;

	}

	/**
	 * 获取订单项目详情
	 */
	public ArrayList<OrderIncomeItemModel> getOrderIncomeItem() {

		// Returns the items of the last parsed order only, or null if no order was parsed.
		return orderIncomeItemModelList != null ? orderIncomeItemModelList
				: null;
	}
	public int getTotal(){
		
		return total;
	}

}
