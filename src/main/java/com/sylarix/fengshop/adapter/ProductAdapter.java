/*
 * Renders goods rows for U1CityAdapter's data positions: a picture, a title, the promotion price
 * and the commission. It also wires a share view whose tag is the GoodsModel, so the listener
 * passed in can tell which goods was tapped.
 */
package com.sylarix.fengshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.alvivo.R;

import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.sylarix.fengshop.models.GoodsModel;

public class ProductAdapter extends U1CityAdapter {
	View.OnClickListener listener;
	
	public ProductAdapter(Context context) {
		super(context);
	}
	
	public ProductAdapter(Context context, View.OnClickListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * This delegates to the base count, so a footer row is included when the state calls for one.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		GoodsModel info = (GoodsModel)getItem(position);
		View view = null;
		Holder holder;
		String pic = info.getPicUrl();
		
		if (convertView == null) {
			holder = new Holder();
			// On first inflate the image is requested here and again below in the shared binding
			// path.
			view = inflater.inflate(R.layout.item_main_product, null);
			holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
			holder.tv_proName = (TextView) view.findViewById(R.id.tv_proName);
			holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
			holder.tv_dividend = (TextView) view.findViewById(R.id.tv_dividend);
			holder.tv_share = (TextView) view.findViewById(R.id.tv_share);
			
			ImageManager.getInstance().show(holder.iv_pic,pic+"_540x540q90.jpg");
			view.setTag(holder);
		} else {
			holder =  (Holder)convertView.getTag();
			view = convertView;
		}

		// The requested URL is set as the view's tag and a loading placeholder is shown before the
		// load. An empty URL shows the no-picture image instead.
		if(!StringUtils.isEmpty(pic)){
			holder.iv_pic.setTag(pic+"_540x540q90.jpg");
			holder.iv_pic.setImageResource(R.drawable.list_loading_quadrate);
			ImageManager.getInstance().show(holder.iv_pic,pic+"_540x540q90.jpg");
		}
		else
			holder.iv_pic.setImageResource(R.drawable.list_nopic);
		
		String name = info.getTitle();
		// Titles longer than 15 characters are cut. A 20-character title shows its first 15
		// characters followed by "...".
		if(name.length() > 15)
			name = name.substring(0, 15) + "...";
		holder.tv_proName.setText(name);
		holder.tv_price.setText("价格：￥" + info.getPromotionPrice());
		holder.tv_dividend.setText("￥" + info.getCommission());
		// The share view carries the goods model so the shared listener can read it.
		holder.tv_share.setTag(info);
		holder.tv_share.setOnClickListener(listener);

		return view;
	}
	
	class Holder{
		ImageView iv_pic;
		TextView tv_proName;
		TextView tv_price;
		TextView tv_dividend;
		TextView tv_share;
	}
}
