/*
 * Shows shop goods as list rows: newView inflates the row layout and keeps its name, price and
 * image views in a ViewHolder set as the view's tag. bindView reads that holder back to fill the
 * row from a GoodsItem, loading the icon through the shared ImageLoader instance.
 */
package com.jalnotia.expert.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.adapter.SimpleAdapter;
import com.jalnotia.expert.response.shop.GoodsItem;

import java.util.List;

public class GoodsListAdapter extends SimpleAdapter<GoodsItem> {

    public GoodsListAdapter(Context context, List<GoodsItem> dataList) {
        super(context, dataList);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = inflate(R.layout.shop_goods_item, parent, false);
        ViewHolder mHolder = new ViewHolder();
        mHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        mHolder.tv_coin = (TextView) view.findViewById(R.id.tv_coin);
        mHolder.iv_content = (ImageView) view.findViewById(R.id.iv_content);
        view.setTag(mHolder);
        return view;
    }

    @Override
    protected void bindView(View view, Context context, GoodsItem item, int position) {
        // The cast expects a view built by newView; any other view has no ViewHolder tag and fails
        // here.
        ViewHolder mHolder = (ViewHolder) view.getTag();
        ImageLoader.getInstance().displayImage(item.getIcon(), mHolder.iv_content);
        mHolder.tv_name.setText(item.getTitle());
        // Appending an empty string makes the price text, e.g. 120 becomes "120", so the
        // CharSequence form of setText is used rather than the one that reads an int as a resource
        // id.
        mHolder.tv_coin.setText(item.getPrice() + "");
    }
    
    static class ViewHolder{
        TextView tv_name;
        TextView tv_coin;
        ImageView iv_content;
    }

}
