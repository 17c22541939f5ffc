/*
 * Feeds a ViewPager of advertisement images, one new ImageView per page, built from a list the
 * adapter owns. Each image carries its model as a tag, and the shared click listener reads that
 * tag to open the matching advertisement detail screen. setAdDatas replaces the whole list and
 * tells the pager to refresh.
 */
package com.sylarix.fengshop.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.alvivo.BaseActivity;

import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.UIHelper;
import com.sylarix.fengshop.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

	private BaseActivity context;
	private List<BaseModel> adDatas;
	private boolean isInfiniteLoop;
	/**
	 * Works only for views built in instantiateItem, which put the BaseModel in the tag.
	 */
	private View.OnClickListener mCKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			BaseModel basePojo = (BaseModel) v.getTag();
			UIHelper.StartADDetail(context, basePojo, false);
		}
	};

	public AdPagerAdapter(BaseActivity context) {
		super();
		this.context = context;
		adDatas = new ArrayList<BaseModel>();
		isInfiniteLoop = false;
	}

	public void setAdDatas(List<BaseModel> datas) {
		// Copies the elements into the adapter's own list, so later changes to the caller's list
		// do not reach the pager.
		adDatas.clear();
		adDatas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return adDatas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/*** 当前postion下的ImageView实例 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final BaseModel basePojo = adDatas.get(position);

		String picUrl = basePojo.getPicUrl();
		// A fresh ImageView per call; pages are removed again in destroyItem rather than reused.
		ImageView iv = new ImageView(context);
		iv.setTag(basePojo);
		iv.setOnClickListener(mCKListener);
		ImageManager.getInstance().show(iv, picUrl);
		((ViewPager) container).addView(iv);
		return iv;
	}
}
