/*
 * Renders article search results, each with an image, a title and a summary, as the data rows of
 * U1CityAdapter.
 */
package com.sylarix.fengshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.alvivo.R;

import com.android.fengshop.util.ImageManager;
import com.sylarix.fengshop.models.ArticleInfoModel;

public class SearchArticleAdapter extends U1CityAdapter {
	public SearchArticleAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	protected View getRealView(int pos, View view, ViewGroup parent) {
		View item = null;
		final ArticleInfoModel info = (ArticleInfoModel)getItem(pos);

		Holder holder = null;
		if (view==null) {
			holder = new Holder();
			item = inflater.inflate(R.layout.item_search_article_result, null);
			holder.iv_goods = (ImageView) item.findViewById(R.id.iv_goods);
			holder.tv_title = (TextView) item.findViewById(R.id.tv_title);
			holder.tv_info = (TextView) item.findViewById(R.id.tv_info);

			ImageManager.getInstance().show(holder.iv_goods, info.getPicurl());
			item.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
			item = view;
		}

		// The placeholder is set on every bind so a recycled row does not show the previous
		// article's image while the new one loads.
		holder.iv_goods.setTag(info.getPicurl());
		holder.iv_goods.setImageResource(R.drawable.list_loading_rectangle);
		ImageManager.getInstance().show(holder.iv_goods, info.getPicurl());
		holder.tv_title.setText(info.getTitle());
		holder.tv_info.setText(info.getSummary());

		return item;
	}

	class Holder {
		ImageView iv_goods;
		TextView tv_title;
		TextView tv_info;
	}
}
