/*
 * Screen for editing an existing quick reply. It reuses the add layout, relabels the button and
 * fills the field from the extras id, position and content. Tapping the button sends the reply id
 * and the new text to UPDATEQUICKREPLY with the user's woId and token. On success it returns the
 * saved content and the same position to the caller.
 */
package com.jalnotia.expert.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.main.QuickReplyItemData;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

public class EditQuickReplyActivity extends BaseActivity
{
	private EditText et_content;
	private TextView tv_add;
	/**
	 * id names the reply on the server, and position is the caller's row index, kept only to send
	 * back.
	 */
	private int id, position;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_add_quick_reply);
		setTitleBar(getString(R.string.ep_quick_reply));
		// Without extras, id and position stay 0 and the field starts empty.
		if (myBundle != null)
		{
			id = myBundle.getInt("id");
			position = myBundle.getInt("position");
			content = myBundle.getString("content");
		}
		initView();
		initData();
	}

	private void initView()
	{
		et_content = (EditText) findViewById(R.id.et_content);
		tv_add = (TextView) findViewById(R.id.tv_add);
		// The add layout's button is relabelled for editing.
		tv_add.setText(getString(R.string.ep_edit));
		et_content.setText(content);
	}

	private void initData()
	{
		tv_add.setOnClickListener(this);
	}

	private void edit()
	{
		// Blank or whitespace-only text sends no request. Otherwise the untrimmed text is
		// submitted.
		if (!TextUtils.isEmpty(et_content.getText().toString().trim()))
		{
			startStringRequest(ServiceMap.UPDATEQUICKREPLY,
					RequestParamFactory.createUpdateAnswerId(id, et_content.getText().toString(), UserCenterUtils
							.getInstance().getWoId(), UserCenterUtils.getInstance().getToken()),
					MainConstants.RequestBlockNoCache);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_add:
			edit();
			break;
		}
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data resultData)
	{
		// Only the update answer is handled here.
		if (ServiceMap.UPDATEQUICKREPLY == type)
		{
			QuickReplyItemData data = (QuickReplyItemData) resultData;
			if (data != null && data.getBstatus().getCode() == MainConstants.SUCCESS)
			{
				Bundle bundle = new Bundle();
				// position is echoed back unchanged so the caller can update that row with the
				// server's content. QUICKREPLYEDITCODE tells this result apart from the add screen's.
				bundle.putString("content", data.getData().getContent());
				bundle.putInt("position", position);
				qBackForResult(MainConstants.QUICKREPLYEDITCODE, bundle);
			}
			else if (data != null)
			{
				// A non-null answer with a non-success code shows the server's description.
				showToast(data.getBstatus().getDesc());
			}
		}
	}
}
