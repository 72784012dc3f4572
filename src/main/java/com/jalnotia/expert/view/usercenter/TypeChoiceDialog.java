/*
 * Presents three to five text choices in a themed dialog and reports the tapped one by index to a
 * WTypeOnclickListener. onCreate inflates the layout, wires the root and cancel views to dismiss,
 * and fills the rows from strs through initData; tapping a row reports its index and closes the
 * dialog.
 */
package com.jalnotia.expert.view.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.implement.WTypeOnclickListener;

public class TypeChoiceDialog extends Dialog implements View.OnClickListener {
	private WTypeOnclickListener onclickListener;
	private View rl_root,tv_cancle;
	private TextView tv_text1,tv_text2,tv_text3,tv_text4,tv_text5;
	private String[] strs;

	public TypeChoiceDialog(Context context) {
		super(context, R.style.dialog_router);
	}

	public TypeChoiceDialog(Context context, int theme) {
		super(context, R.style.dialog_router);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_type_choice);
		tv_cancle = findViewById(R.id.tv_cancle);
		tv_text1 = (TextView)findViewById(R.id.tv_text1);
		tv_text2 = (TextView)findViewById(R.id.tv_text2);
		tv_text3 = (TextView)findViewById(R.id.tv_text3);
		tv_text4 = (TextView)findViewById(R.id.tv_text4);
		tv_text5 = (TextView)findViewById(R.id.tv_text5);
		rl_root = findViewById(R.id.rl_root);
		
		rl_root.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		initData();
	}

	private void initData() {
		// Only arrays of length 3 to 5 fill the rows; null or any other length leaves the layout's
		// texts and sets no row listeners, so only cancel and the root respond. Rows 4 and 5 are
		// made visible only when there is data for them.
		if(strs!=null&&strs.length>=3&&strs.length<=5){
			tv_text1.setText(strs[0]);
			tv_text2.setText(strs[1]);
			tv_text3.setText(strs[2]);
			if (strs.length>=4) {
				tv_text4.setVisibility(View.VISIBLE);
				tv_text4.setText(strs[3]);
			}if (strs.length==5) {
				tv_text5.setVisibility(View.VISIBLE);
				tv_text5.setText(strs[4]);
			}
			tv_text1.setOnClickListener(this);
			tv_text2.setOnClickListener(this);
			tv_text3.setOnClickListener(this);
			tv_text4.setOnClickListener(this);
			tv_text5.setOnClickListener(this);
		}
	}

	/**
	 * Takes effect only if called before the dialog is first shown, because initData runs once
	 * from onCreate and later calls do not refresh the rows.
	 */
	public void setData(String[] strs,
			WTypeOnclickListener onclickListener) {
		this.onclickListener = onclickListener;
		this.strs=strs;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_root:
		case R.id.tv_cancle:
			dismiss();
			break;
		// Each row reports its zero-based index, e.g. tv_text3 passes 2, before the dialog closes.
		case R.id.tv_text1:
			onclickListener.typeOnclick(0);
			dismiss();
			break;
		case R.id.tv_text2:
			onclickListener.typeOnclick(1);
			dismiss();
			break;
		case R.id.tv_text3:
			onclickListener.typeOnclick(2);
			dismiss();
			break;
		case R.id.tv_text4:
			onclickListener.typeOnclick(3);
			dismiss();
			break;
		case R.id.tv_text5:
			onclickListener.typeOnclick(4);
			dismiss();
			break;
			
		default:
			break;
		}

	}

}
