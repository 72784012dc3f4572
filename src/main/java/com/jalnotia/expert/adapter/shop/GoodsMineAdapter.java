/*
 * Lists ShopMyDuiHuanItem records as rows: newView inflates the row layout and caches its seven
 * child views in a ViewHolder kept as the view's tag. bindView reads that holder back and fills it
 * with the time, icon, unit price and count, total, status text and the expordernum text, which is
 * shown only when present.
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
import com.jalnotia.expert.response.shop.ShopMyDuiHuanItem;
import com.jalnotia.expert.utils.DateTimeUtils;

import java.util.List;

public class GoodsMineAdapter extends SimpleAdapter<ShopMyDuiHuanItem> {

    public GoodsMineAdapter(Context context, List<ShopMyDuiHuanItem> dataList) {
        super(context, dataList);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = inflate(R.layout.shop_my_lipin_item, parent, false);
        ViewHolder mHolder = new ViewHolder();
        mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        mHolder.tv_coin = (TextView) view.findViewById(R.id.tv_coin);
        mHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        mHolder.tv_coin_all = (TextView) view.findViewById(R.id.tv_coin_all);
        mHolder.tv_state = (TextView) view.findViewById(R.id.tv_state);
        mHolder.tv_contact = (TextView) view.findViewById(R.id.tv_contact);
        mHolder.iv_content = (ImageView) view.findViewById(R.id.iv_content);
        view.setTag(mHolder);
        return view;
    }

    @Override
    protected void bindView(View view, Context context, ShopMyDuiHuanItem item, int position) {
        // The cast only works on a view produced by newView, since only those carry the ViewHolder
        // tag.
        ViewHolder mHolder = (ViewHolder) view.getTag();
        mHolder.tv_time.setText(DateTimeUtils.longToString(item.getCtime()));
        ImageLoader.getInstance().displayImage(item.getIcon(), mHolder.iv_content);
        // shop_count is used as a format string that receives the price first and the count
        // second.
        mHolder.tv_coin.setText(String.format(mContext.getString(R.string.shop_count), item.getPrice(), item.getNum()));
        mHolder.tv_name.setText(item.getTitle());
        // The total is price times count, e.g. price 50 and num 3 give "150"; the empty-string
        // concat passes it as text.
        mHolder.tv_coin_all.setText(item.getPrice()*item.getNum()+"");
        // Any status of 1 or more shows the yes text; 0 and negative values show the no text.
        if(item.getStatus()>=1){
            mHolder.tv_state.setText(mContext.getText(R.string.shop_my_status_yes));
        }else{
            mHolder.tv_state.setText(mContext.getText(R.string.shop_my_status_no));
        }
        
        // Null and empty strings both hide the field. Because each branch sets visibility, a view
        // bound again for another item does not keep the previous item's state.
        if(item.getExpordernum()!=null&&!"".equals(item.getExpordernum())){
            mHolder.tv_contact.setVisibility(View.VISIBLE);
            mHolder.tv_contact.setText(item.getExpordernum());
        }else{
            mHolder.tv_contact.setVisibility(View.GONE);
        }
        
    }
    
    static class ViewHolder{
        TextView tv_time;
        TextView tv_coin;
        ImageView iv_content;
        TextView tv_name;
        TextView tv_coin_all;
        TextView tv_state;
        TextView tv_contact;
    }

}
