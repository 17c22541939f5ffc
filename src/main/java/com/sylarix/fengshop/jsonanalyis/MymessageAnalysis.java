/*
 * Parses a page of user messages from Result.dtoList into MymessageInfoModel entries; success() is
 * true only when the inherited getValue returns "000" for Code.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.MymessageInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MymessageAnalysis extends BaseAnalysis
{

	private JSONObject json;
	private String code = "";
	private String msg = ""; // 返回消息
	private List<MymessageInfoModel> datas;
	private int total;

	/*******************************************************************************
	 * <p>功能描述: 消息解析类
	 *******************************************************************************/
	public MymessageAnalysis(JSONObject json)
	{
		super(json);
		this.json = json;
		code = getValue("Code");	// 获取返回值
		msg = getValue("Message");
		datas = new ArrayList<MymessageInfoModel>();
		try
		{
			JSONObject result = new JSONObject(json.getString("Result").toString());

			total = result.getInt("total");
			JSONArray jsonArray = result.getJSONArray("dtoList");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject item = (JSONObject) jsonArray.opt(i);
				MymessageInfoModel info = new MymessageInfoModel();

				// The record id is taken from each item's agentId.
				info.setRecordId(item.getInt("agentId"));
				info.setContent(item.getString("content"));
				info.setCreated(item.getString("created"));
				// getBoolean accepts true/false or the strings "true"/"false"; a numeric readed
				// such as 1 throws and ends the loop.
				info.setRead(item.getBoolean("readed"));

				datas.add(info);
			}

		} catch (JSONException e)
		{
			// Messages added before the error stay in datas, so callers can receive a partial
			// list.
			e.printStackTrace();
		}

	}

	@Override
	public boolean success()
	{
		return "000".equals(code);
	}

	@Override
	public String msg()
	{
		return msg;
	}

	public int getTotalCount()
	{
		return total;
	}

	public List<MymessageInfoModel> getDatas()
	{
		return datas;
	}

}
