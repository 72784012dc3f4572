/*
 * Builds the settings screen and sends every tappable row to onClick through this activity. The
 * push row reads a 0/1 state from UserCenterUtils and flips it. It also subscribes to or
 * unsubscribes from a push topic, which BusinessUtils derives from the user's wtype. The label is
 * then redrawn from the saved state. The other rows open the agreement screen, a notice dialog or
 * a web page, or log out.
 */
package com.jalnotia.expert.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.activity.usercenter.ExpertDealActivity;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.BusinessUtils;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.jalnotia.expert.view.common.NoticeDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

public class SettingMainActivity extends BaseActivity {

	private TextView tv_tuisong;

	/**
	 * These views are only click targets, so the plain View type is enough.
	 */
	private View tv_quit, ll_protocol, ll_tuisong, ll_modify_pwd,ll_app_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		setTitleBarNormal(getString(R.string.setting));
		// initView must run first: initData registers listeners on the views it looks up, and in
		// the other order those fields would still be null.
		initView();
		initData();
	}

	private void initView() {
		tv_quit = findViewById(R.id.tv_quit);
		ll_protocol = findViewById(R.id.ll_protocol);
		ll_tuisong = findViewById(R.id.ll_tuisong);
		tv_tuisong = (TextView) findViewById(R.id.tv_tuisong);
		ll_modify_pwd = findViewById(R.id.ll_modify_pwd);
		ll_app_url = findViewById(R.id.ll_app_url);
		showTuisongState();
	}

	private void initData() {
		// Each registered view ends up in the switch in onClick, keyed by its id.
		tv_quit.setOnClickListener(this);
		ll_protocol.setOnClickListener(this);
		ll_tuisong.setOnClickListener(this);
		ll_modify_pwd.setOnClickListener(this);
		ll_app_url.setOnClickListener(this);
	}

	private void showTuisongState() {
		// Any positive stored value shows as opened; zero or a negative value shows as closed.
		if (UserCenterUtils.getInstance().getTuisongState() > 0) {
			tv_tuisong.setText(getString(R.string.opened));
		} else {
			tv_tuisong.setText(getString(R.string.closed));
		}
	}

	/**
	 * This screen sends no requests, so there is nothing to handle.
	 */
	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_tuisong:
			// Toggle: when the state is on, it is saved as 0 and the wtype topic is unsubscribed.
			// Otherwise the topic is subscribed and 1 is saved, so the label and the subscription
			// change together.
			if (UserCenterUtils.getInstance().getTuisongState() > 0) {
				UserCenterUtils.getInstance().saveTuisongState(0);
				MiPushClient.unsubscribe(this, BusinessUtils.getZhiWeiByWtype(UserCenterUtils.getInstance().getWtype()),null);
			} else {
				MiPushClient.subscribe(this, BusinessUtils.getZhiWeiByWtype(UserCenterUtils.getInstance().getWtype()),null);
				UserCenterUtils.getInstance().saveTuisongState(1);
			}
			// Redraws the label from the value just saved, not from the old one.
			showTuisongState();
			break;
		case R.id.ll_protocol:
			qStartActivity(ExpertDealActivity.class, null);
			break;
		case R.id.ll_modify_pwd:
			NoticeDialog noticeDialog = new NoticeDialog(this);
			noticeDialog.setData(getString(R.string.modify_pwd_way), getString(R.string.modify_pwd_way_content));
			noticeDialog.show();
			break;
		case R.id.ll_app_url:
			qOpenWebView("http://www.app-site.example");
			break;
		case R.id.tv_quit:
			LogOut();
			break;

		default:
			break;
		}
	}
}
