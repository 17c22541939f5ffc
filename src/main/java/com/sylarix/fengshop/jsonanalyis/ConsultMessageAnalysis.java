/*
 * Parses a consultation-message reply into message models and a record count, reading total and
 * dtoList from the Result object. It keeps its own copy of the code for success(), while msg()
 * comes from the base class.
 */
package com.sylarix.fengshop.jsonanalyis;

import com.sylarix.fengshop.models.ConsultMessageInfomodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultMessageAnalysis extends BaseAnalysis {
	private List<ConsultMessageInfomodel> datas;
	private int total;
	private JSONObject json;
	
	private String code = "";
	private String msg = "";

	public ConsultMessageAnalysis(JSONObject response) {
		super(response);
		try {
			this.json = response;
			code = getValue("Code");
			msg = getValue("Message");
			// The list is created before any step that can throw, so getDatas() never returns
			// null.
			datas = new ArrayList<ConsultMessageInfomodel>();
			JSONObject result = new JSONObject(response.getString("Result").toString());
			total = result.getInt("total");
			JSONArray list = result.getJSONArray("dtoList");
			for (int i = 0; i < list.length(); i++) {
				JSONObject jObj = (JSONObject) list.opt(i);
				ConsultMessageInfomodel cmInfo = new ConsultMessageInfomodel();
				// Every field is required: the first entry lacking one ends the loop, and the
				// entries added before it are kept.
				cmInfo.setAgentId(jObj.getInt("agentId"));
				cmInfo.setTmallShopId(jObj.getInt("tmallShopId"));
				cmInfo.setBelong(jObj.getString("belong"));
				cmInfo.setCreated(jObj.getString("created"));
				cmInfo.setContent(jObj.getString("content"));
				datas.add(cmInfo);
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public boolean success() {
		return ("000".equals(code)) ? true : false;
	}

	public int getRecordCount() {
		return total;
	}

	public List<ConsultMessageInfomodel> getDatas() {
		return datas;
	}
}
