/*
 * Parses order income records and their item lines from Result.orderIncomeModel, plus a total
 * count. Each record becomes an OrderIncomeModel holding its own list of OrderIncomeItemModel. The
 * fields orderIncomeModel, orderIncomeItemModel and orderIncomeItemModelList serve as loop
 * variables, so after construction getOrderIncomeItem returns only the item list of the last
 * record parsed.
 */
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
	public OrderIncomeAnalysis(JSONObject json){
		super(json);
		try {
			// This constructor catches Exception, so a NumberFormatException from any parse call
			// below also stops parsing without reaching the caller.
			JSONObject jsonObject = new JSONObject(json.getString("Result"));
			// The result list is created only after Result parses, so if Result is missing or
			// invalid it stays null and the log call in getOrderIncome throws
			// NullPointerException.
			orderIncomeResultList = new ArrayList<OrderIncomeModel>();
			
			JSONArray jsonArray = jsonObject.getJSONArray("orderIncomeModel");
			total=jsonObject.getInt("total");
			
            for(int i=0;i<jsonArray.length();i++){
            	JSONObject orderObject = (JSONObject) jsonArray.opt(i);
					orderIncomeModel = new OrderIncomeModel();
					orderIncomeModel
							.setCreated(orderObject.getString("created"));
					orderIncomeModel.setOrderStatus(orderObject
							.getString("orderStatus"));
					orderIncomeModel.setIncomeStatus(orderObject
							.getString("incomeStatus"));
					orderIncomeModel.setIncomeFee(Double.parseDouble(orderObject
							.getString("incomeFee")));
					
					//订单金额
					if (!orderObject.getString("realFee").equals("null")
							&& !"".equals(orderObject.getString("realFee"))) {
						orderIncomeModel.setRealFee(Double.parseDouble(orderObject
								.getString("realFee")));
					} else {
						orderIncomeModel.setRealFee(0.00);
					}
					
					orderIncomeModel.setIncomeInfo(orderObject
							.getString("incomeInfo"));
					orderIncomeModel.setBeeTradeId(Integer.parseInt(orderObject
							.getString("beeTradeId")));
					
					JSONArray itemArray = orderObject
							.getJSONArray("orderIncomeItemListModel");
					// A new list for each record keeps each record's items separate; the field
					// ends up pointing at the latest list.
					orderIncomeItemModelList = new ArrayList<OrderIncomeItemModel>();
					for (int j = 0; j < itemArray.length(); j++) {
						orderIncomeItemModel = new OrderIncomeItemModel();
						JSONObject itemObject = (JSONObject) itemArray.opt(j);
						orderIncomeItemModel.setPicUrl(itemObject.getString("picUrl"));
						orderIncomeItemModel.setLocalItemId(Integer
								.parseInt(itemObject.getString("localItemId")));
						orderIncomeItemModel.setTitle(itemObject.getString("title"));
						orderIncomeItemModel.setPromotionPrice(Double
								.parseDouble(itemObject.getString("promotionPrice")));
						orderIncomeItemModel.setCommission(Double.parseDouble(itemObject
								.getString("commission")));
						orderIncomeItemModel.setTmallShopId(Integer.parseInt(itemObject
								.getString("tmallShopId")));
						orderIncomeItemModel.setNum(Integer.parseInt(itemObject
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

		Log.i(TAG, orderIncomeResultList.toString());
		return orderIncomeResultList;

	}

	/**
	 * 获取订单项目详情
	 */
	public ArrayList<OrderIncomeItemModel> getOrderIncomeItem() {

		// Both branches give the same value: the last record's item list, or null if no record was
		// parsed.
		return orderIncomeItemModelList != null ? orderIncomeItemModelList
				: null;
	}
	public int getTotal(){
		
		return total;
	}

}
