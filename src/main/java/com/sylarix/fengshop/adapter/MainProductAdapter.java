/*
 * Lists products as rows with picture, shortened name, promotion price, commission and a share
 * button. The adapter keeps the caller's list itself rather than a copy, so it shows whatever that
 * list holds when the list view next asks. The click listener passed in is attached to every share
 * button, and each button carries its product as a tag so one listener can tell which product was
 * tapped.
 */
package com.sylarix.fengshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.alvivo.BaseActivity;
import app.alvivo.R;

import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.sylarix.fengshop.models.GoodsModel;

import java.util.List;

public class MainProductAdapter extends BaseAdapter {

    private BaseActivity context;
    private List<GoodsModel> infos;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public MainProductAdapter(BaseActivity context, List<GoodsModel> infos, View.OnClickListener onClickListener, boolean isFind) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The same list object the caller passed; changes made to it appear after
        // notifyDataSetChanged.
        this.infos = infos;

        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public GoodsModel getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsModel info = getItem(position);
        Holder holder = null;
        if (null == convertView) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_main_product, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_proName = (TextView) convertView.findViewById(R.id.tv_proName);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_dividend = (TextView) convertView.findViewById(R.id.tv_dividend);
            holder.tv_share = (TextView) convertView.findViewById(R.id.tv_share);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        String pic = info.getPicUrl();
        if (!StringUtils.isEmpty(pic)) {
            // A size suffix is appended to the stored URL; the tag holds the same full URL that is
            // loaded.
            holder.iv_pic.setTag(pic + "_540x540q90.jpg");
            ImageManager.getInstance().show(holder.iv_pic, pic + "_540x540q90.jpg");
        } else {
            // Without a picture URL the row shows a placeholder, which also replaces any image
            // left from a recycled row.
            holder.iv_pic.setImageResource(R.drawable.list_nopic);
        }

        String name = info.getTitle();
        // Names longer than 15 characters keep their first 15 plus "...", so a 20-character name
        // shows as 18 characters.
        if (name.length() > 15) {
            name = name.substring(0, 15) + "...";
        }
        // The price and the commission that follow are each rounded to two decimals, e.g. 12.5
        // shows as ￥12.50.
        holder.tv_proName.setText(name);
        // 这里的价格采用优惠价格
        holder.tv_price.setText("价格：￥" + String.format("%.2f", Double.valueOf(info.getPromotionPrice())));
        // 佣金
        holder.tv_dividend.setText("￥"+String.format("%.2f",Double.valueOf(info.getCommission())));
        // The product in the tag lets the one shared listener know which row's share button was
        // tapped.
        holder.tv_share.setTag(info);
        holder.tv_share.setOnClickListener(onClickListener);
        return convertView;
    }


    class Holder {
        ImageView iv_pic;
        TextView tv_proName;
        TextView tv_price;
        TextView tv_dividend;
        TextView tv_share;
    }


}
