/*
 * Fills message rows using the receive-style chat layout: newView inflates it and caches the
 * avatar, content and time views in a ViewHolder tag, and bindView reads that tag back to load the
 * sender icon through the shared ImageLoader and to set the message content and its formatted
 * creation time.
 */
package com.jalnotia.expert.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.adapter.SimpleAdapter;
import com.jalnotia.expert.response.main.MsgInfoItem;
import com.jalnotia.expert.utils.DateTimeUtils;

import java.util.List;

public class MsgListAdapter extends SimpleAdapter<MsgInfoItem> {

    public MsgListAdapter(Context context, List<MsgInfoItem> objects) {
        super(context, objects);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View convertView = inflate(R.layout.chat_receive_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    protected void bindView(View view, Context context, MsgInfoItem item, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // ImageLoader is a process-wide singleton that must be initialised before the first
        // display call, and it loads the icon into the view asynchronously.
        ImageLoader.getInstance().displayImage(item.getMicon(), holder.iv_head);
        holder.tv_content.setText(item.getContent());
        // The creation time goes through DateTimeUtils.longToString, the same formatting used by
        // the other list rows here.
        holder.tv_time.setText(DateTimeUtils.longToString(item.getCreatetime()));
    }

    static class ViewHolder {
        ImageView iv_head;
        TextView tv_content;
        TextView tv_time;
    }
}
