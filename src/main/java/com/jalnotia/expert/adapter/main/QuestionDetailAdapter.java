/*
 * Shows a comment thread with two row layouts chosen per item. getItemViewType returns the item's
 * isprov value; newView inflates the send layout for 1 and the receive layout for any other value,
 * and bindView casts the tag to the matching holder. Both paths load the creator icon and show the
 * content plus the raw ctime number. newView and bindView must make the same type decision, or the
 * tag cast fails.
 */
package com.jalnotia.expert.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.adapter.MultiViewAdapter;
import com.jalnotia.expert.response.main.CommentItem;

import java.util.List;

public class QuestionDetailAdapter extends MultiViewAdapter<CommentItem> {
    /**
     * Android adapters require getItemViewType to return a value from 0 to this count minus one,
     * so the isprov values passed through must be 0 or 1.
     */
    private static final int VIEW_TYPE_COUNT = 2;

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        CommentItem item = getItem(position);
        // isprov is used directly as the view type: 1 selects the send layout and 0 the receive
        // layout.
        return item.getIsprov();
    }

    public QuestionDetailAdapter(Context context, List<CommentItem> objects) {
        super(context, objects);
    }

    @Override
    protected void bindView(View view, Context context, CommentItem item, int itemViewType, int position) {
        // This check mirrors the one in newView, so a type-1 view always carries a ViewSendHolder
        // and every other view carries a ViewReceiveHolder.
        if (itemViewType == 1) {
            ViewSendHolder holder1 = (ViewSendHolder) view.getTag();
            ImageLoader.getInstance().displayImage(item.getCreatericon(), holder1.iv_head);
            holder1.tv_content.setText(item.getContent());
            // Appending an empty string turns the ctime number into text unformatted, and it keeps
            // setText on its CharSequence overload instead of the int resource-id overload.
            holder1.tv_time.setText(item.getCtime() + "");
        } else {
            ViewReceiveHolder holder = (ViewReceiveHolder) view.getTag();
            ImageLoader.getInstance().displayImage(item.getCreatericon(), holder.iv_head);
            holder.tv_content.setText(item.getContent());
            holder.tv_time.setText(item.getCtime() + "");
        }

    }

    @Override
    protected View newView(Context context, ViewGroup parent, int itemViewType) {
        if (itemViewType == 1) {
            View convertView2 = inflate(R.layout.chat_send_item, parent, false);
            ViewSendHolder holder2 = new ViewSendHolder();
            holder2.v_wait = convertView2.findViewById(R.id.v_wait);
            holder2.iv_head = (ImageView) convertView2.findViewById(R.id.iv_head);
            holder2.tv_content = (TextView) convertView2.findViewById(R.id.tv_content);
            holder2.tv_time = (TextView) convertView2.findViewById(R.id.tv_time);
            convertView2.setTag(holder2);
            return convertView2;
        } else {
            View convertView = inflate(R.layout.chat_receive_item, parent, false);
            ViewReceiveHolder holder = new ViewReceiveHolder();
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
            return convertView;
        }
    }

    static class ViewSendHolder {
        View v_wait;
        ImageView iv_head;
        TextView tv_content;
        TextView tv_time;
    }

    static class ViewReceiveHolder {
        ImageView iv_head;
        TextView tv_content;
        TextView tv_time;
    }
}
