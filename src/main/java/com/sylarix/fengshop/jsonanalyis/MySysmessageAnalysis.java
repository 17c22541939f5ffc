/*
 * Parses a page of system messages into MySysmessageInfoModel entries and reports success from the
 * response code. Code and Message are fetched through the inherited getValue before the Result
 * parse, so success() depends only on that code being exactly "000", whether or not the message
 * list parsed.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.MySysmessageInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySysmessageAnalysis extends BaseAnalysis
{

	private JSONObject json;
	private String code = "";
	private String msg = "";	// 返回消息
	private List<MySysmessageInfoModel> datas;
	private int total;

	/*******************************************************************************
	 * <p>功能描述: 系统消息解析类
	 *******************************************************************************/
	public MySysmessageAnalysis(JSONObject json)
	{
		super(json);
		this.json = json;
		code = getValue("Code");
		msg = getValue("Message");
		datas = new ArrayList<MySysmessageInfoModel>();
		try
		{
			JSONObject result = new JSONObject(json.getString("Result").toString());

			// 获取总记录数
			total = result.getInt("total");
			// 获取消息列表
			JSONArray jsonArray = result.getJSONArray("beeAppMessages");
			// 循环获取消息
			for (int i = 0; i < jsonArray.length(); i++)
			{	
				JSONObject item = (JSONObject) jsonArray.opt(i);
				MySysmessageInfoModel info = new MySysmessageInfoModel();

				info.setTitile(item.getString("title"));
				// messageId is read as text and parsed; a non-integer value throws
				// NumberFormatException, which escapes the JSONException catch.
				info.setRecordId(Integer.parseInt(item.getString("messageId")));
				info.setCreated(item.getString("created"));
				

				// Only a readed value of 1 counts as read; 0, 2 or any other integer marks the
				// message unread, and a non-integer value throws.
				if (item.getInt("readed") == 1)
				{
					// 已读
					info.setRead(true);

				}
				else
				{
					// 未读
					info.setRead(false);

				}
				
				info.setMessageFrom(item.getString("messageFrom"));

				datas.add(info);
			}

		} catch (JSONException e)
		{
			// datas is created before the try, so after an error it still holds the messages read
			// so far rather than null.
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
	/*******************************************************************************
	 * <p>功能描述:获取总记录数
	 *******************************************************************************/
	public int getTotalCount()
	{
		return total;
	}
	/*******************************************************************************
	 * <p>功能描述:获取消息列表
	 *******************************************************************************/
	public List<MySysmessageInfoModel> getDatas()
	{
		return datas;
	}
	
	
	

}
