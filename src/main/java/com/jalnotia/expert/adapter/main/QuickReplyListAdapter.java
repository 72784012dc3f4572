/*
 * Lists quick replies, each with edit, delete and use buttons. bindView attaches a listener to
 * each button that reports an action code (EDIT, DEL or USE) together with the row position to one
 * WTypeOnclickTwoPListener set through setWTypeOnclickListener. The adapter itself changes no data
 * and leaves the action to that listener.
 */
package com.jalnotia.expert.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.adapter.SimpleAdapter;
import com.jalnotia.expert.implement.WTypeOnclickTwoPListener;
import com.jalnotia.expert.response.main.QuickReplyItem;

import java.util.List;

public class QuickReplyListAdapter extends SimpleAdapter<QuickReplyItem> {
    /**
     * Action codes passed as the first argument of typeOnclick, so one callback can tell the three
     * buttons apart.
     */
    public static final int EDIT = 1;
    public static final int DEL = 2;
    public static final int USE = 3;

    public QuickReplyListAdapter(Context context, List<QuickReplyItem> objects) {
        super(context, objects);
    }

    /**
     * Each click reads this field when it fires, not when the row is bound, so a listener set or
     * replaced after binding still takes effect. While it is null, clicks do nothing.
     */
    private WTypeOnclickTwoPListener onclickListener;

    public void setWTypeOnclickListener(WTypeOnclickTwoPListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View convertView = inflate(R.layout.expert_quick_reply_item, parent,
                false);
        ViewHolder holder = new ViewHolder();
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_edit = convertView.findViewById(R.id.tv_edit);
        holder.tv_del = convertView.findViewById(R.id.tv_del);
        holder.tv_use = convertView.findViewById(R.id.tv_use);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    protected void bindView(View view, Context context, final QuickReplyItem item, final int position) {
        ViewHolder holder = (ViewHolder) view
                .getTag();
        // A null item skips all binding, leaving the row's text and listeners untouched.
        if (item != null) {
            holder.tv_content.setText(item.getContent());
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickListener != null) {
                        onclickListener.typeOnclick(EDIT, position);
                    }

                }
            });

            holder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickListener != null) {
                        onclickListener.typeOnclick(DEL, position);
                    }
                }
            });

            holder.tv_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickListener != null) {
                        onclickListener.typeOnclick(USE, position);
                    }
                }
            });
        }

    }

    static class ViewHolder {
        TextView tv_content;
        View tv_edit;
        View tv_del;
        View tv_use;
    }
}
