/*
 * Renders evaluation rows: newView inflates the row layout and stores a ViewHolder with its six
 * text views in the view's tag, and bindView reads that holder back to fill in the name, formatted
 * time, rating label, content, a family and city line, the earned-coin text and a colour for the
 * rating. Because bindView casts the tag to this ViewHolder, it only works on views that newView
 * built here.
 */
package com.jalnotia.expert.adapter.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.adapter.SimpleAdapter;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.response.main.EvaluationItem;
import com.jalnotia.expert.utils.DateTimeUtils;

import java.util.List;

public class EvaluationListAdapter extends SimpleAdapter<EvaluationItem> {

    public EvaluationListAdapter(Context context, List<EvaluationItem> objects) {
        super(context, objects);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View convertView = inflate(R.layout.expert_evaluation_list_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
        holder.tv_coin = (TextView) convertView.findViewById(R.id.tv_coin);
        holder.tv_evaluation = (TextView) convertView.findViewById(R.id.tv_evaluation);
        // Keeping the holder in the tag lets bindView reach the six views without repeating the
        // findViewById lookups on every bind.
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    protected void bindView(View view, Context context, EvaluationItem item, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.tv_name.setText(item.getUsername());
        holder.tv_time.setText(DateTimeUtils.longToString(item.getCtime()));
        holder.tv_evaluation.setText(item.getRatestr());
        // TextUtils.isEmpty is true for both null and an empty string, and in either case the
        // content line falls back to the rating label, so it shows the same text as tv_evaluation
        // instead of staying blank.
        if(TextUtils.isEmpty(item.getRatedesc())){
            holder.tv_content.setText(item.getRatestr());
        }else{
            holder.tv_content.setText(item.getRatedesc());
        }
        // Plain string concatenation joins the two fields around the separator, so a null field
        // prints as the word null.
        holder.tv_des.setText(item.getUserfamily() + " | " + item.getUsercity());
        // The parentheses add the two scores before the string is built: score 5 and ratescore 3
        // give 8 between the fixed prefix and suffix, whereas without them the text would read 53.
        holder.tv_coin.setText("获得" + (item.getScore()+item.getRatescore()) + "闻闻币");
        // Bad and middling rates each get their own pink shade; every other value, including
        // unexpected ones, falls to green.
        if (item.getRate() == MainConstants.EVALUATION_CHAPING) {
            holder.tv_evaluation.setTextColor(mContext.getResources().getColor(R.color.pink_juse_bg));
        } else if (item.getRate() == MainConstants.EVALUATION_ZHONGPING) {
            holder.tv_evaluation.setTextColor(mContext.getResources().getColor(R.color.pink_evaluation_bg));
        } else {
            holder.tv_evaluation.setTextColor(mContext.getResources().getColor(R.color.green_bg));
        }
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
        TextView tv_des;
        TextView tv_coin;
        TextView tv_evaluation;
    }
}
