/*
 * Shows the signed-in user's system messages as a paged pull-to-refresh list and opens a detail
 * screen for a tapped message. Paging and refresh state come from U1CityListActivity, whose
 * refresh and end-of-list handlers call the overridden getData; getData requests one page and
 * hands the parsed rows back through executeOnLoadDataSuccess. Tapping an unread message sends a
 * mark-read request before MymessageDetailActivity opens. That request's callback flips the
 * model's read flag, and onActivityResult redraws the list so the unread marker goes away. The
 * title back button and the hardware back key both set the same result code before finishing.
 */
package app.alvivo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.jsonanalyis.MySysmessageAnalysis;
import com.sylarix.fengshop.models.MySysmessageInfoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class SystemMsgActivity extends U1CityListActivity implements View.OnClickListener {
	private static final String TAG = "SystemMsgActivity";
	private int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_list, R.layout.title_default);
	}
	
	
	@Override
	public void initView() {
		super.initView();
		
		((TextView)findViewById(R.id.tv_title)).setText("系统消息");
		findViewById(R.id.ibt_back).setOnClickListener(this);
	}	

	@Override
	public void initData() {
		
		// The adapter must exist before super.initData, because that call starts the first
		// getData(true), and executeOnLoadDataSuccess drops the rows while adapter is null.
		adapter = new Adapter(this);
		lv_datas.setAdapter(adapter);
		
		super.initData();
		lv_datas.setOnItemClickListener(mICKListener);
	}		
	
    private AdapterView.OnItemClickListener mICKListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// 列表带下拉头部，位置需减一
        	MySysmessageInfoModel mySysmessageInfoModel = (MySysmessageInfoModel)adapter.getItem(position-1);
        	if (mySysmessageInfoModel != null) {
				goDetail(mySysmessageInfoModel);
			}
        }
    };	
		
	@Override
	protected void getData(final boolean isDrawDown) {
		
		// One request serves both refresh and load-more: it asks for page indexPage of PAGE_SIZE
		// rows, and isDrawDown is passed back with the result to decide whether to replace or
		// append.
		TaoXiaoDianApi.getInstance(this).getBeeMessageList(Constants.cust.getUserId() + "", Constants.cust.getBusinessId() + "", "", indexPage, PAGE_SIZE,new HttpCallBack(this) {
			@Override
            public void onSuccess(JSONObject response) {
                Debug.e(TAG, "getBeeMessageList:" + response.toString());
                MySysmessageAnalysis mySysmessageAnalysis = new MySysmessageAnalysis(response);
				// A response whose analysis reports failure leaves the rows as they were. On
				// success, executeOnLoadDataSuccess already runs viewHandler through
				// executeOnLoadFinish.
				if (mySysmessageAnalysis.success()) {
					executeOnLoadDataSuccess(mySysmessageAnalysis.getDatas(), mySysmessageAnalysis.getTotalCount(), isDrawDown);
				}
				viewHandler();
			}
            @Override
            public void onFailure(VolleyError error) {
                // A network failure keeps the loaded rows and only matches the empty view to them.
                viewHandler();
            }
        });		
	}	
	
	/**
	 * Binds each MySysmessageInfoModel to a list_mymessage row. Recycled rows are reused through a
	 * Holder kept in the row's tag.
	 */
	class Adapter extends U1CityAdapter{
		public Adapter(Context context) {
			super(context);
		}

		@Override
		protected View getRealView(final int position, View convertView, ViewGroup parent) {
			
			final MySysmessageInfoModel info = (MySysmessageInfoModel) getItem(position);
			Holder holder;
			// A row is inflated only when no recycled view is offered. Otherwise the cached Holder
			// is reused, so scrolling does not repeat the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_mymessage, null);
				holder = new Holder();
								
								
				holder.imageMsgPic = (ImageView) convertView.findViewById(R.id.imageMsgPic);
				holder.imageMsgTag = (ImageView) convertView.findViewById(R.id.imageMsgTag);
				holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
				holder.textDate = (TextView) convertView.findViewById(R.id.textDate);
				holder.llyt_message = (LinearLayout) convertView.findViewById(R.id.llyt_message);
		
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
				// The marker's visibility is set in both branches because a recycled row may still
				// carry the previous message's setting.
				if(info.isRead())
					holder.imageMsgTag.setVisibility(View.GONE);	
				else	
					holder.imageMsgTag.setVisibility(View.VISIBLE);	
			
			SimpleDateFormat sf= new SimpleDateFormat("yyyy-MM-dd");
			
			holder.textTitle.setText(info.getTitle());
			try {
				// Parsing and then formatting with the same pattern keeps only the leading date.
				// SimpleDateFormat.parse(String) ignores text after a matching yyyy-MM-dd prefix,
				// so a value with a time after the date shows the date alone. A value without that
				// prefix throws ParseException, which is only printed.
				holder.textDate.setText(sf.format(sf.parse(info.getCreated())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return convertView;
		}
		
		/**
		 * Per-row cache of child views, attached to the inflated row with setTag.
		 */
		class Holder {
			ImageView imageMsgPic;
			ImageView imageMsgTag;
			TextView textTitle;
			TextView textDate;
			LinearLayout llyt_message;
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
            // The result code is set before finishAnimation so that the calling activity receives
            // it.
            setResult(2121);
            finishAnimation();
			break;
		}
	}	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same result code and exit as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2121);
            finishAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }  	
    
	private void goDetail(MySysmessageInfoModel info) {
		Intent intent = new Intent();
		
		// Only an unread message sends the mark-read request. The detail screen opens at once
		// either way, without waiting for that response.
		if(!info.isRead())
			UpdateAgentMessageRead(info);
		
		intent.putExtra("messageId", info.getRecordId()+"");		
		intent.setClass(this,MymessageDetailActivity.class);
		startActivityForResult(intent,1,false);
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}    
	
    private String userId;
    /**
     * Sends the mark-read request for one message. The userId field keeps the last value read from
     * Constants.cust and is updated only when cust is non-null.
     */
    public void UpdateAgentMessageRead(final MySysmessageInfoModel info){
		
		if(Constants.cust != null){
    		userId = Constants.cust.getUserId() + "";
    	}

    	
    	TaoXiaoDianApi.getInstance(this).updateBeeAgentMessageRead(userId, info.getRecordId()+"" ,new HttpCallBack(this) {
			
			@Override
            public void onSuccess(JSONObject response) {
                Debug.e(TAG, "updateBeeAgentMessageRead:" + response.toString());
                BaseAnalysis baseAnalysis = new BaseAnalysis(response);
				// Only a success response sets the read flag. The row shows the change once the
				// list is redrawn, which onActivityResult does.
				if (baseAnalysis.success()) {
					info.setRead(true);
					
				}
			}
            
            @Override
            public void onFailure(VolleyError error) {
            	
            }
            
        });		
	}    
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the rows when the detail screen returns, so a read flag set in the meantime
        // hides that row's unread marker.
        adapter.notifyDataSetChanged();
    }	
}
