/*
 * Fills question list rows: newView inflates the row and caches its views in a ViewHolder tag, and
 * bindView reads that tag to load the creator icon and set the creator name, content, formatted
 * time, distance description and a coin label built from the item's score.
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
import com.jalnotia.expert.response.main.QuestionItem;
import com.jalnotia.expert.utils.DateTimeUtils;

import java.util.List;

public class QuestionsListAdapter extends SimpleAdapter<QuestionItem> {

	public QuestionsListAdapter(Context context, List<QuestionItem> objects) {
		super(context, objects);
	}

	@Override
	protected View newView(Context context, ViewGroup parent) {
		View convertView = inflate(R.layout.expert_questions_item, parent,
				false);
		ViewHolder holder = new ViewHolder();
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
		holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
		holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
		holder.tv_coin = (TextView) convertView.findViewById(R.id.tv_coin);
		// Keeping the holder in the tag lets bindView fill the row without calling findViewById on
		// every bind.
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	protected void bindView(View view, Context context, final QuestionItem item, int position) {
		ViewHolder holder = (ViewHolder) view
				.getTag();
		// The creator icon is loaded asynchronously through the shared ImageLoader singleton,
		// which must already be initialised.
		ImageLoader.getInstance().displayImage(item.getCreatericon(), holder.iv_head);
        holder.tv_name.setText(item.getCreatername());
        holder.tv_content.setText(item.getContent());
        holder.tv_time.setText(DateTimeUtils.longToString(item.getCtime()));
        holder.tv_des.setText(item.getDistancedesc());
        // The score becomes text by concatenation with the fixed suffix: a score of 10 gives 10
        // followed directly by the suffix.
        holder.tv_coin.setText( item.getScore() + "闻闻币");
	}

    static class ViewHolder {
        TextView tv_name;
        TextView tv_unread;
		ImageView iv_head;
		TextView tv_content;
		TextView tv_time;
		TextView tv_des;
		TextView tv_coin;
	}
}
