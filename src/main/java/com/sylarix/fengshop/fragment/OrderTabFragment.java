/*
 * Sets up the order-share tab on the shared list layout but issues no request of its own. The
 * tab's type comes from the "tab_top" argument in onCreate. For type 0 a grey text header is added
 * above the list, and for every type the list is limited to pulling from the end. getData and
 * onItemClick only check login and then branch on type with no cases, so viewHandler shows the
 * empty-state text whenever the adapter has no items.
 */
package com.sylarix.fengshop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.alvivo.R;

import com.android.fengshop.common.Constants;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.yyc.util.SystemUtil;
import com.sylarix.fengshop.models.FragmentTabItem;

public class OrderTabFragment extends BaseListTabFragment {
	public static final String CATALOG = "orderItem";
	private int type;
	private View data_none;
	private TextView tv_count;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        FragmentTabItem data = null;
        Bundle arguments=this.getArguments();
        if(arguments!=null){
        	data=(FragmentTabItem)arguments.getSerializable("tab_top");
        }
        if(data!=null){
        	type=data.getType();
        }
    }
    
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {  
		return super.onCreateView(inflater, container, R.layout.fragment_tab, false, false);

    }  

    /**初始化控件*/  
    @Override
    public void initView() { 
        super.initView();
        //对列表视图一些默认设置  
        if(lv_datas!=null){
        	// Only type 0 gets the header; the min height of 40 and the padding are in pixels.
        	if(type==0){
        		tv_count = new TextView(getActivity());
        		tv_count.setMinHeight(40);
        		tv_count.setGravity(Gravity.CENTER_VERTICAL);
        		tv_count.setBackgroundColor(Color.parseColor("#F4F4F4"));
        		tv_count.setPadding(20, 10, 0, 10);
        		lv_datas.getRefreshableView().addHeaderView(tv_count);
        	}
        }
        //1、初始化按钮控件 
        data_none = findViewById(R.id.data_none);
        
        // The list can only be pulled from the bottom, which turns off pull-down refresh.
        lv_datas.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

	@Override
	public void initData() { 
		super.initData();
	}

	/**监听事件*/  
    @Override
    public void setListener() { 
    	super.setListener();
    	TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
    	textNoneData.setText("您暂时没有晒单");
    	data_none.setOnClickListener(this);
    	if(lv_datas != null){
			lv_datas.setOnItemClickListener(this);
		}
    	
    }

	
    
	@Override  
    protected void viewHandler() {
		if(adapter!=null&&adapter.getDataSize()>0){
			data_none.setVisibility(View.GONE);
			lv_datas.setVisibility(View.VISIBLE);
		}else{
			data_none.setVisibility(View.VISIBLE);
			lv_datas.setVisibility(View.GONE);
		}
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reloads after any started activity returns, whatever the request or result code.
		getData(true);
	}

	@Override
	protected void getData(boolean isDrawDown) {
		// Returns at once when the user is not logged in.
		if (!loginState()) {
			return;
		}
		if (!loginState()) {
		     SystemUtil.getUUID(getActivity());
		}else{
			Constants.cust.getUserId();
		}
		// The switch has no cases, so no type leads to a request.
		switch (this.type) {
		default:
			break;
		}
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // No type has a row action, so taps do nothing.
	    switch (type) {
	    default:
			break;
	    }
	}

	
    

}
