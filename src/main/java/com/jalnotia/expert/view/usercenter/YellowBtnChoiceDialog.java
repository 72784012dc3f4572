/*
 * Shows two labelled buttons in a dialog and passes topBtn or bottomBtn to an optional
 * WTypeOnclickListener for the one tapped, while tapping the root area only closes it. Labels come
 * from the three-argument constructor and are applied in onCreate.
 */
package com.jalnotia.expert.view.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.implement.WTypeOnclickListener;

public class YellowBtnChoiceDialog extends Dialog implements View.OnClickListener {
	private WTypeOnclickListener onclickListener;
	private View rl_root;
	private TextView tv_text1,tv_text2;
	private String btn1;
	private String btn2;
	
	/**
	 * 顶部的按钮
	 */
	public static final int topBtn = 1;
	/**
	 * 底部的按钮
	 */
	public static final int bottomBtn = 2;

	/**
	 * Can be set any time before a click, since onClick reads the field when the click happens.
	 */
	public void setWTypeOnclickListener(
			WTypeOnclickListener onclickListener) {
		this.onclickListener = onclickListener;
	}
	

	public YellowBtnChoiceDialog(Context context, String btn1, String btn2) {
		super(context, R.style.dialog_router);
		this.btn1 = btn1;
		this.btn2 = btn2;
	}

	public YellowBtnChoiceDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellow_btn_dialog);
		rl_root = findViewById(R.id.rl_root);
		tv_text1 = (TextView)findViewById(R.id.tv_text1);
		tv_text2 = (TextView)findViewById(R.id.tv_text2);
		tv_text1.setText(btn1);
		tv_text2.setText(btn2);
		rl_root.setOnClickListener(this);
		tv_text1.setOnClickListener(this);
		tv_text2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click dismisses first, so the listener runs while the dialog is closing; a null
		// listener is skipped, which makes the callback optional.
		dismiss();
		switch (v.getId()) {
		case R.id.tv_text1:
			if(onclickListener != null)
				onclickListener.typeOnclick(topBtn);
			break;
		case R.id.tv_text2:
			if(onclickListener != null)
				onclickListener.typeOnclick(bottomBtn);
			break;
		default:
			break;
		}

	}

}
