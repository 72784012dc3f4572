/*
 * Shows a comment thread with a single row layout that holds both a send block and a receive
 * block, and picks which one is visible from each item's isprov. Items with isprov 1 can be in a
 * waiting state, which shows v_wait and an optional in-memory bitmap. Settled items show a
 * thumbnail of the first attached picture, and tapping it opens ShowPhotoActivity with that
 * picture's full path. Each bind sets the visibility of both blocks and of the image views
 * explicitly, so the result does not depend on what the view showed before.
 */
package com.jalnotia.expert.adapter.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.main.ShowPhotoActivity;
import com.jalnotia.expert.adapter.SimpleAdapter;
import com.jalnotia.expert.response.main.CommentItem;
import com.jalnotia.expert.utils.BaseActivitiesUtils;
import com.jalnotia.expert.utils.DateTimeUtils;

import java.util.List;

public class QuestionDetailAdapter1 extends SimpleAdapter<CommentItem> {

    public QuestionDetailAdapter1(Context context, List<CommentItem> objects) {
        super(context, objects);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View convertView = inflate(R.layout.question_detail_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.v_wait = convertView.findViewById(R.id.v_wait);
        holder.rl_receive = convertView.findViewById(R.id.rl_receive);
        holder.iv_head1 = (ImageView) convertView.findViewById(R.id.iv_head1);
        holder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
        holder.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
        holder.iv_content1 = (ImageView) convertView.findViewById(R.id.iv_content1);
        holder.rl_send = convertView.findViewById(R.id.rl_send);
        holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    protected void bindView(View view, Context context, final CommentItem item, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // With isprov 1 the rl_send block is shown and the views whose names end in 1 are filled;
        // any other value takes the receive branch below.
        if (item.getIsprov() == 1) {
            holder.rl_send.setVisibility(View.VISIBLE);
            holder.rl_receive.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(item.getCreatericon(), holder.iv_head1);
            holder.tv_content1.setText(item.getContent());
            holder.tv_time1.setText(DateTimeUtils.longToString(item.getCtime()));
            // The image starts out non-clickable, and only the settled branch with at least one
            // picture turns clicking back on.
            holder.iv_content1.setClickable(false);
            // A waiting item shows its mBitmap if one is set and otherwise hides the picture;
            // v_wait is visible in both cases.
            if (item.isWait()) {
                if (item.mBitmap != null) {
                    holder.iv_content1.setImageBitmap(item.mBitmap);
                    holder.iv_content1.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_content1.setVisibility(View.GONE);
                }
                holder.v_wait.setVisibility(View.VISIBLE);

            } else {
                holder.v_wait.setVisibility(View.GONE);
                // Only the first picture is shown and only a list with at least one element shows
                // the image. size is called without a null check, so items reaching here need a
                // non-null list.
                if (item.getPics().size() > 0) {
                    holder.iv_content1.setClickable(true);
                    holder.iv_content1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The listener reads item when the click fires, which is why item is
                            // final. The full path goes to the photo screen, while the thumbnail
                            // below uses getSmallpath.
                            bundle.putString("path", item.getPics().get(0).getPath());
                            // mContext is cast to Activity, so the adapter must be built with an
                            // Activity context, or the tap throws ClassCastException.
                            BaseActivitiesUtils.startActivity(((Activity) mContext), ShowPhotoActivity.class, bundle);
                        }
                    });
                    holder.iv_content1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(item.getPics().get(0).getSmallpath(), holder.iv_content1);
                } else {
                    holder.iv_content1.setVisibility(View.GONE);
                }
            }
        } else {
            // The receive branch fills the views without the 1 suffix and has no waiting state, so
            // v_wait and the local bitmap play no part here.
            holder.rl_receive.setVisibility(View.VISIBLE);
            holder.rl_send.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(item.getCreatericon(), holder.iv_head);
            holder.tv_content.setText(item.getContent());
            holder.tv_time.setText(DateTimeUtils.longToString(item.getCtime()));
            if (item.getPics().size() > 0) {
                holder.iv_content.setVisibility(View.VISIBLE);
                holder.iv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", item.getPics().get(0).getPath());
                        BaseActivitiesUtils.startActivity(((Activity) mContext), ShowPhotoActivity.class, bundle);
                    }
                });
                ImageLoader.getInstance().displayImage(item.getPics().get(0).getSmallpath(), holder.iv_content);
            } else {
                holder.iv_content.setVisibility(View.GONE);
            }
        }

    }

    static class ViewHolder {
        View v_wait;
        View rl_receive;
        ImageView iv_head1;
        TextView tv_content1;
        TextView tv_time1;
        ImageView iv_content1;

        View rl_send;
        ImageView iv_head;
        TextView tv_content;
        TextView tv_time;
        ImageView iv_content;
    }
}
