/*
 * Shows one tab of the user's shares as a paged pull-to-refresh list, holding either goods or
 * articles. The tab's type is read in onCreate from the "tab_top" FragmentTabItem argument. It
 * picks both the request made in getData and the row layout built by DataAdapter. Pulling down
 * resets to page one and reloads, while reaching the last row fetches the next page of 20 until
 * the server's total count is covered. Each successful response stores total and hands the parsed
 * list to the base class, then viewHandler switches between the list and the empty-state view.
 */
package com.sylarix.fengshop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.alvivo.MyShareActivity;
import app.alvivo.R;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.util.UIHelper;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.android.yyc.util.SystemUtil;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.jsonanalyis.MyShareTabAnalysis;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.FragmentTabItem;
import com.sylarix.fengshop.models.GoodsModel;
import com.sylarix.fengshop.models.U1CityShareModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyShareTabFragment extends BaseListTabFragment {
	/**
	 * 1-based page number sent with each request; reset to 1 on pull-down refresh and whenever
	 * another activity returns.
	 */
	private int pageIndex = 1;
	private static final int pageSize = 20;
	/**
	 * Item count from the last response; while it stays 0 the bottom-of-list listener never
	 * requests another page.
	 */
	private int total = 0;
	/**
	 * 0 selects goods and 1 selects articles; it stays 0 when no tab argument is supplied.
	 */
	private int type;
	private View data_none;
	private TextView tv_count;

	/**
	 * One listener serves every goods row's share button; the button's tag carries the GoodsModel
	 * that setShareData reads.
	 */
	private View.OnClickListener mCKListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.bt_share:
				setShareData(v);
					break;
			}
		}
	};
	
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
        //1、初始化按钮控件 
        data_none = findViewById(R.id.data_none);
    }

	@Override
	public void initData() {
		if (adapter == null) {

			// The adapter is created once and reused when the view is rebuilt, and it is attached
			// before the base class initialises its data.
			adapter = new DataAdapter<Object>(getActivity());

		}
		lv_datas.setAdapter(adapter);
		super.initData();
	}

	/**监听事件*/  
    @Override
    public void setListener() { 
    	super.setListener();
    	TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
    	textNoneData.setText("您暂时没有分享");
    	// The fragment itself receives clicks on the empty-state view and on list rows.
    	data_none.setOnClickListener(this);
    	if(lv_datas != null){
			lv_datas.setOnItemClickListener(this);
		}
    	//数据刷新监听
    	lv_datas.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The host activity is cast to MyShareActivity; the label shows the current date
				// and time in abbreviated form.
				String label = DateUtils.formatDateTime((MyShareActivity) getActivity(), System.currentTimeMillis(),
                         DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示的label
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageIndex = 1;
				getData(true);
			}
		});
    	//滑到底部后自动加载，判断列表使用滚动的时候触发
		lv_datas.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			public void onLastItemVisible() {
				// Paging stays off until a response has reported a positive total.
				if (total > 0) {
					// With total 45, page 1 covers 20 and page 2 covers 40, both below 45, so page
					// 3 loads; on page 3, 60 is not below 45, so the "no more content" toast shows
					// instead.
					if (pageIndex * pageSize < total){
						pageIndex++;
						getData(false);
					}else{
						ToastUtil.showToast("无更多内容");
					}
				}
			}
		});
    	
    }
    
	@Override  
    protected void viewHandler() {
		// A missing adapter or an empty list shows the placeholder in place of the list.
		if(adapter!=null&&adapter.getDataSize()>0){
			data_none.setVisibility(View.GONE);
			lv_datas.setVisibility(View.VISIBLE);
		}else{
			data_none.setVisibility(View.VISIBLE);
			lv_datas.setVisibility(View.GONE);

		}
    }
    
    
    
    class DataAdapter<T> extends U1CityAdapter
    {  
    	ArrayList<String> urlList = new ArrayList<String>();
    	public DataAdapter(Context context) {
			super(context);
			
		}
    	
    	@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return super.getDropDownView(position, convertView, parent);
		}
		
		@Override
		public int getViewTypeCount() {
			// There are two row layouts, one for goods and one for articles.
			return 2;
		}
		@Override
		public int getItemViewType(int position) {
			
			// Every row reports the fragment's single type, so a recycled convertView always comes
			// from the same layout as the row being bound.
			return type; 
		}
    	
		@Override
		protected View getRealView(int position, View convertView,
				ViewGroup parent) {
			
			GoodsModel goodsModel = null ;
			ArticleInfoModel articleModel = null;
			// The item is cast by tab type, so the list must hold only GoodsModel or only
			// ArticleInfoModel objects.
			if( type==0){
				goodsModel = (GoodsModel) getItem(position);
			}else{
				articleModel =  (ArticleInfoModel) getItem(position);
			}

			switch (type) {
			case 0 :
				ViewHolder holder;
				
				
						if (convertView == null) {
							
							holder = new ViewHolder();
							convertView = inflater.inflate(	R.layout.item_myshare_goods_data, null);
							holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_pic);
							holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
							holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
							holder.tv_dividend = (TextView) convertView.findViewById(R.id.tv_dividend);
							holder.bt_share = (TextView)convertView.findViewById(R.id.bt_share);
							convertView.setTag(holder);
						} else {
							holder = (ViewHolder) convertView.getTag();
						}


							ImageManager.getInstance().show(holder.iv_img,goodsModel.getPicUrl()+ "_250x250q90.jpg");
						holder.tv_title.setText(goodsModel.getTitle());
						holder.tv_price.setText("价格：￥"+Double.toString(goodsModel.getPromotionPrice()));
						holder.tv_dividend.setText("￥"+Double.toString(goodsModel.getCommission()));
						// The model is set again on each bind because rows are recycled, so the
						// shared click listener sees the goods shown in that row.
						holder.bt_share.setTag(goodsModel);
						holder.bt_share.setOnClickListener(mCKListener);
						
				break;
			case 1:
				ViewHolder articleHolder;
					if (convertView == null) {
						articleHolder = new ViewHolder();
						// The article layout has no price, dividend or share fields, so those
						// holder fields stay null here.
						convertView = inflater.inflate(	R.layout.item_myshare_content, null);
		                articleHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_notice_pic);
		                articleHolder.tv_title = (TextView) convertView.findViewById(R.id.iv_notice_title);
		                articleHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
						convertView.setTag(articleHolder);
					} else {
						articleHolder = (ViewHolder) convertView.getTag();
					}
					//显示数据内容
					ImageManager.getInstance().show(articleHolder.iv_img,articleModel.getPicurl()+"_250x250q90.jpg");
					articleHolder.tv_title.setText(articleModel.getTitle());
					articleHolder.tv_content.setText(articleModel.getSummary());
					break;
			}
			return convertView;
		}
		
		
		
	    /**
	     * One holder class serves both layouts, and each layout fills only the fields it uses.
	     */
	    class ViewHolder{
	        ImageView iv_img;
	        TextView  tv_title,tv_price,tv_dividend,tv_content;
	        TextView bt_share;
	    }
    }
    
    
    




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads from the first page after any started activity returns, whatever the request
		// or result code.
		pageIndex = 1;
		getData(true);
	}

	@Override
	protected void getData(boolean isDrawDown) {
		if (!loginState()) {
			return;
		}
		// The customer's business id is sent as the verification code.
		String verifyCode = Constants.cust.getBusinessId();
		int userId =0;
		if (!loginState()) {
		     SystemUtil.getUUID(getActivity());
		}else{
			userId = Constants.cust.getUserId();
		}
		switch (this.type) {
		case 0:
			// The second argument 0 asks for goods shares; pageIndex and pageSize select the
			// slice.
			TaoXiaoDianApi.getInstance(getActivity()).getShareInfoList(userId,0,verifyCode, pageIndex,pageSize, new HttpCallBack(this) {

				@Override
				public void onSuccess(JSONObject response) {
					MyShareTabAnalysis analysis= new MyShareTabAnalysis(response, 0);
					 // total is stored even when success() is false, so paging follows whatever
					 // count the response carried.
					 total = analysis.getTotalCount();
					if(analysis.success()){
						executeOnLoadDataSuccess(analysis.getDatasForGoods(), analysis.getTotalCount(), isDrawDown);

					}	
					// The empty-state check runs after every response; a failed request only ends
					// the loading state and leaves the views unchanged.
					viewHandler();
					executeOnLoadFinish();
				}

				@Override
				public void onFailure(VolleyError error) {
					executeOnLoadFinish();
					
				}
				
			});
			break;
		case 1:
			TaoXiaoDianApi.getInstance(getActivity()).getShareInfoList(userId,1,verifyCode, pageIndex,pageSize,new HttpCallBack(this) {

				@Override
				public void onSuccess(JSONObject response) {
					// Article responses are written to the debug log before they are parsed.
					Debug.println(response.toString());
					MyShareTabAnalysis analysis= new MyShareTabAnalysis(response, 1);
					total = analysis.getTotalCount();
					if(analysis.success()){
						executeOnLoadDataSuccess(analysis.getDatasForArticle(), analysis.getTotalCount(), isDrawDown);
                       
					}	
					viewHandler();
					executeOnLoadFinish();
				}

				@Override
				public void onFailure(VolleyError error) {
					executeOnLoadFinish();
				}
				
			});
			break;
		// Any other type makes no request.
		default:
			break;
		
		
		
		
		}
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    switch (type) {
	    case 0 : 
			// The list's click position is one ahead of the adapter index, so one is subtracted
			// before reading the item.
			GoodsModel goodsModel =(GoodsModel)adapter.getItem(position-1);
			if(goodsModel!=null){
				final int productId = goodsModel.getId();
				UIHelper.StartProductDetail((MyShareActivity) getActivity(),productId,true,true);
			}
			break;
	    case 1:
	    	ArticleInfoModel articleInfoModel= (ArticleInfoModel)adapter.getItem(position-1);
			if(articleInfoModel!=null){
				articleInfoModel.getArticleId();
				UIHelper.StartArticleDetail((MyShareActivity) getActivity(),articleInfoModel,true,true);
			}
			break;
			}
		
	}
	
	
	/**
	 * Builds a share model from the GoodsModel tagged on the clicked button and passes it to
	 * MyShareActivity.handleShare; a missing tag does nothing.
	 */
	private void setShareData(View view){
        GoodsModel goodsModel = (GoodsModel)view.getTag();
        if (goodsModel != null) {
            String subject = goodsModel.getTitle();
            U1CityShareModel shareModel = new U1CityShareModel();
            shareModel.setTitle(subject);
            String pic = "";
            // Without a picture URL the image stays an empty string rather than getting the size
            // suffix.
            if (goodsModel.getPicUrl() != null) {
                pic = goodsModel.getPicUrl() + "_100x100q90.jpg";
            }
            shareModel.setImageurl(pic);

            // The target URL and the message text both embed the goods id, which is also used as
            // the share id.
            shareModel.setTargeturl("http://share.example/itemDetail?localItemId=" + goodsModel.getId());
            shareModel.setMsgContent("我刚发现一个很棒的东东，你可以看看。链接地址:http://share.example/itemDetail?localItemId=" + goodsModel.getId());
            shareModel.setShareId(goodsModel.getId());

            shareModel.setShareType(0);

            // The summary carries the goods' shop name.
            shareModel.setSummary(goodsModel.getTmallShopName());
            ((MyShareActivity) getActivity()).handleShare(shareModel, true);
        }
	}

}
