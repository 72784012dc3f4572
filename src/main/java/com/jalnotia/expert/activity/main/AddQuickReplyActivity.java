/*
 * Screen for creating a quick reply. Tapping the add view sends the typed text to ADDQUICKREPLY
 * together with the current user's woId and token. When the response reports success, the screen
 * closes and hands the created item back to its caller; otherwise the server's description is
 * shown as a toast.
 */
package com.jalnotia.expert.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.main.QuickReplyItemData;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

public class AddQuickReplyActivity extends BaseActivity
{
	private EditText et_content;
	/**
	 * Only its click matters here, so it is held as a plain View.
	 */
	private View tv_add;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_add_quick_reply);
		setTitleBar(getString(R.string.ep_quick_reply));
		initView();
		initData();
	}

	private void initView()
	{
		et_content = (EditText) findViewById(R.id.et_content);
		tv_add = findViewById(R.id.tv_add);
	}

	/**
	 * The screen itself handles the click and routes it through onClick by view id.
	 */
	private void initData()
	{
		tv_add.setOnClickListener(this);
	}

	private void add()
	{
		// Text that is empty or only whitespace sends nothing and shows no message. Otherwise the
		// untrimmed text is what gets sent.
		if (!TextUtils.isEmpty(et_content.getText().toString().trim()))
		{
			// The request uses the blocking, no-cache mode, and its answer arrives in
			// onMsgResponse as ServiceMap.ADDQUICKREPLY.
			startStringRequest(ServiceMap.ADDQUICKREPLY,
					RequestParamFactory.createContent(et_content.getText().toString(), UserCenterUtils.getInstance()
							.getWoId(), UserCenterUtils.getInstance().getToken()), MainConstants.RequestBlockNoCache);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_add:
			add();
			break;
		}
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data resultData)
	{
		// Answers for other services are ignored.
		if (ServiceMap.ADDQUICKREPLY == type)
		{
			QuickReplyItemData data = (QuickReplyItemData) resultData;
			// A null response does nothing, and a non-zero code shows the server's description. On
			// success the created item is returned under "item" with code QUICKREPLYADDCODE.
			if (data != null && data.getBstatus().getCode() == MainConstants.SUCCESS)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", data.getData());
				qBackForResult(MainConstants.QUICKREPLYADDCODE, bundle);
			}
			else if (data != null)
			{
				showToast(data.getBstatus().getDesc());
			}
		}
	}
}
