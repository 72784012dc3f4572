/*
 * Fills reply list rows: newView inflates the row and caches the avatar, name, content, time and
 * unread badge views in a ViewHolder tag. bindView loads the user icon, sets the name, comment
 * text and formatted comment time, and shows the unread badge only when the item has new comments.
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
import com.jalnotia.expert.response.main.ReplyListItem;
import com.jalnotia.expert.utils.DateTimeUtils;

import java.util.List;

public class ReplyListAdapter extends SimpleAdapter<ReplyListItem> {

	public ReplyListAdapter(Context context, List<ReplyListItem> objects) {
		super(context, objects);
	}

	@Override
	protected View newView(Context context, ViewGroup parent) {
		View convertView = inflate(R.layout.expert_zixun_item, parent,
				false);
		ViewHolder holder = new ViewHolder();
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
		holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
		holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	protected void bindView(View view, Context context, final ReplyListItem item, int position) {
		ViewHolder holder = (ViewHolder) view
				.getTag();
		// The user icon is loaded asynchronously through the shared ImageLoader singleton.
		ImageLoader.getInstance().displayImage(item.getUsericon(), holder.iv_head);
		holder.tv_name.setText(item.getUsername());
		holder.tv_content.setText(item.getCommentcontent());
		holder.tv_time.setText(DateTimeUtils.longToString(item.getCommenttime()));
		// A count above zero shows the badge with that number, so 3 shows 3. Zero or a negative
		// count hides it with GONE, so it also takes up no space.
		if (item.getNewcommentnum() > 0) {
			holder.tv_unread.setVisibility(View.VISIBLE);
			// Appending an empty string keeps setText on its CharSequence overload; passing the
			// int alone would be treated as a string resource id.
			holder.tv_unread.setText(item.getNewcommentnum() + "");
		} else {
			holder.tv_unread.setVisibility(View.GONE);
		}
	}

	static class ViewHolder {
		ImageView iv_head;
		TextView tv_name;
		TextView tv_content;
		TextView tv_time;
		TextView tv_unread;
	}
}
