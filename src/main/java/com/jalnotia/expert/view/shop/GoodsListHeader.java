/*
 * Builds a list header by inflating the goods_list_top layout into this RelativeLayout and
 * exposing its head image, coin text and my-goods view as public fields for the owning screen to
 * fill in.
 */
package com.jalnotia.expert.view.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.utils.QConvert;

public class GoodsListHeader extends RelativeLayout {
	public ImageView iv_head;
	public TextView tv_coin;
	public View tv_mygoods;

	public GoodsListHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Full width with an int height of QConvert.DipToPixel(60), since a layout inflated
		// without a parent keeps no size of its own.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) QConvert.DipToPixel(60));

		View topView = LayoutInflater.from(context).inflate(
				R.layout.goods_list_top, null);
		iv_head = (ImageView) topView.findViewById(R.id.iv_head);
		tv_coin = (TextView) topView.findViewById(R.id.tv_coin);
		tv_mygoods = topView.findViewById(R.id.tv_mygoods);

		addView(topView, lp);
	}

}
