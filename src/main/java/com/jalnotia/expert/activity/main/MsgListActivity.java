/*
 * Lists system messages page by page using the paging base class. loadMore asks MSGLIST for the
 * slice at start of length num, and onMsgResponse passes the page to handlerResponse or reports
 * failure.
 */
package com.jalnotia.expert.activity.main;

import android.os.Bundle;
import android.view.View;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BasePageActivity;
import com.jalnotia.expert.adapter.main.MsgListAdapter;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.main.MsgInfoData;
import com.jalnotia.expert.response.main.MsgInfoItem;
import com.jalnotia.expert.response.main.MsgInfoList;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

/**
 * 系统消息列表
 */
public class MsgListActivity extends BasePageActivity<MsgInfoItem> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_whitebg_line);
		setTitleBar(getString(R.string.msg));
		initView();
		// result is created before the first refresh because updateData reads its list.
		result = new MsgInfoData();
		listview.refresh();
	}

	@Override
	protected void updateData() {
		// A new adapter is built for the first page (start 0) or when none exists yet; later pages
		// only notify the existing one.
		if (adapter == null || start == 0) {
			adapter = new MsgListAdapter(this, result.getList());
			listview.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void itemClick(int position) {
	}

	@Override
	protected void loadMore() {
		// Sent without the blocking loading dialog.
		startStringRequest(ServiceMap.MSGLIST, RequestParamFactory.createOffset(UserCenterUtils.getInstance().getWoId(),
				UserCenterUtils.getInstance().getToken(), start, num), MainConstants.RequestNoBlockNoCache);
	}

	@Override
	protected String getNoResultText() {
		return getString(R.string.msg);
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if (ServiceMap.MSGLIST == type && data != null && data.getBstatus().getCode() == MainConstants.SUCCESS) {
			handlerResponse(((MsgInfoList) data).getData());
		} else if (ServiceMap.MSGLIST == type) {
			handlerFailure();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
