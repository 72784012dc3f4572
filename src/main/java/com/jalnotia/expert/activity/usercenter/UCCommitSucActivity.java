/*
 * Shows a screen without a title bar that has three controls. The back icon and the back key both
 * exit the app through quitApp. The more icon opens the logout dialog, and the demo text opens a
 * fixed web page in the app's web view. Server replies are ignored.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;

public class UCCommitSucActivity extends BaseActivity {

	private View iv_more,tv_demo,iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewNoTitle(R.layout.uc_submit_suc);
        iv_more = findViewById(R.id.iv_more);
        tv_demo = findViewById(R.id.tv_demo);
        iv_back = findViewById(R.id.iv_back);
        tv_demo.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_back.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			// Going back from this screen leaves the app rather than returning to an earlier
			// screen.
			quitApp();
			break;
		case R.id.iv_more:
			showLogoutDialog();
			break;
		case R.id.tv_demo:
			qOpenWebView("http://mp.weixin.qq.com/s?__biz=MjM5ODIyNTU2MQ==&mid=209031119&idx=1&sn=bfd58ffc8ff507bb7b91d3af2e95cc05#rd");
			break;
		}
	}
	
	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key behaves like the back icon, and skipping super.onKeyDown stops the
			// default back handling from also running.
			quitApp();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
