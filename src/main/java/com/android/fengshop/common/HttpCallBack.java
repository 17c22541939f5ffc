/*
 * Volley success and error listener that hides one loading indicator before handing the result to
 * a subclass. Each constructor sets one of a dialog, fragment or activity; start shows that
 * indicator before a request, and both callbacks hide it and then call onSuccess or onFailure.
 */
package com.android.fengshop.common;

import app.alvivo.BaseActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.dialog.BaseDialog;
import com.sylarix.fengshop.fragment.U1CityFragment;

import org.json.JSONObject;

public abstract class HttpCallBack implements Response.Listener<JSONObject>,Response.ErrorListener{

	private BaseDialog dialog;
	
	private U1CityFragment fragment;
	
	private BaseActivity context;
	
	public HttpCallBack(BaseDialog dialog){
		this.dialog = dialog;
	}
	
	public HttpCallBack(BaseActivity context){
		this.context=context;
	}
	
	public HttpCallBack(U1CityFragment fragment){
		this.fragment = fragment;
	}
	
	//监听错误事件
	@Override
	public void onErrorResponse(VolleyError error) {
		// The checks run in a fixed order; if a dialog was given but is no longer showing,
		// fragment and context are null, so nothing is hidden.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}else if(fragment!=null){
			fragment.stopLoading();
		}else if(context!=null){
			context.stopLoading();
		}

		onFailure(error);
	}
	
	//监听成功事件
	@Override
	public void onResponse(JSONObject response) {
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}else if(fragment!=null){
			fragment.stopLoading();
		}else if(context!=null){
			context.stopLoading();
		}

		onSuccess(response);
	}

	//抽象方法回调错误信息
	public abstract void onFailure(VolleyError error);
	
	//抽象方法回调成功信息
	public abstract void onSuccess(JSONObject response);

	public void start() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}else if (fragment != null) {
			fragment.startLoading();
		}else if (context!=null) {
			context.startLoading();
		}
		
	}
	
}
