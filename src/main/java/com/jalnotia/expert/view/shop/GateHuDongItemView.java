/*
 * Inflates one block of a title, a text and a picture and binds a ShopDetailItem to it. setData
 * hides each of the three views whose value is empty and otherwise shows it, with the picture
 * loaded from its address by Universal Image Loader.
 */
package com.jalnotia.expert.view.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.response.shop.ShopDetailItem;

/**
 * One description block of a gift (layout gate_hudong_item): title, text and picture, each hidden
 * when the item has none.
 */
public class GateHuDongItemView extends LinearLayout {
	private TextView tv_title;
	private TextView tv_content;
	private ImageView iv_content;

	public GateHuDongItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// With attachToRoot true the inflated views become children of this layout and rootView is
		// this layout itself.
		View rootView = LayoutInflater.from(context).inflate(R.layout.gate_hudong_item, this, true);
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_content = (TextView) rootView.findViewById(R.id.tv_content);
		iv_content = (ImageView) rootView.findViewById(R.id.iv_content);
	}

	/**
	 * item must not be null; each of the three parts is shown or hidden on its own, so a reused
	 * view shows no leftover part of an earlier item.
	 */
	public void setData(ShopDetailItem item) {
		if (TextUtils.isEmpty(item.getTitle())) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(item.getTitle());
		}
		if (TextUtils.isEmpty(item.getContent())) {
			tv_content.setVisibility(View.GONE);
		} else {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(item.getContent());
		}
		if (TextUtils.isEmpty(item.getPic())) {
			iv_content.setVisibility(View.GONE);
		} else {
			iv_content.setVisibility(View.VISIBLE);
			// Relies on ImageLoader having been initialized by the app before the first item with
			// a picture is bound.
			ImageLoader.getInstance().displayImage(item.getPic(), iv_content);
		}
	}
}
