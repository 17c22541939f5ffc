/*
 * Shows search results for articles as rows with a picture, a title and a creation date. The item
 * data, the inflater and the count come from U1CityAdapter, and this class supplies only the row
 * view through getRealView. Rows are recycled: a new row is inflated only when no convertView is
 * given, and its looked-up child views are kept in a Holder stored as the view's tag.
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

public class ArticleAdapter extends U1CityAdapter {

    public ArticleAdapter(Context context) {
        super(context);

    }

    @Override
    public int getCount() {
        // Adds nothing to the superclass count.
        return super.getCount();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // Each item in the data must be an ArticleInfoModel, or this cast throws.
        ArticleInfoModel info = (ArticleInfoModel) getItem(position);
        Holder holder = null;
        if (null == convertView) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_search_article, null);
            holder.iv_article_pic = (ImageView) convertView.findViewById(R.id.iv_article_pic);
            holder.tv_article_title = (TextView) convertView.findViewById(R.id.tv_article_title);
            holder.tv_article_date = (TextView) convertView.findViewById(R.id.tv_article_date);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the Holder set when it was inflated.
            holder = (Holder) convertView.getTag();
        }
        holder.tv_article_title.setText(info.getTitle());
        ImageManager.getInstance().show(holder.iv_article_pic, info.getPicurl());
        holder.tv_article_date.setText(info.getCreated());
        return convertView;
    }

    class Holder {
        ImageView iv_article_pic;
        TextView tv_article_title;
        TextView tv_article_date;
    }

}
