/*
 * Lets the expert edit their introduction text. The field is prefilled from the intro cached in
 * UserCenterUtils. Saving sends the text, with the stored woId and token, as a MODIFYINFO request.
 * A successful reply stores the sign returned by the server as the new cached intro and closes the
 * screen.
 */
package com.jalnotia.expert.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.WOnClickLitener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.usercenter.User;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

/**
 * 
* 类说明   专家介绍
 */
public class ModifyExpertIntroActivity extends BaseActivity{
	
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modidy_msg);
		setTitleBar(getString(R.string.expert_intro), getString(R.string.save), new WOnClickLitener() {
			@Override
			public void wOnclick(View v) {
				saveClick();
			}
		});
		initView();
	}
	
	private void initView() {
		et_content = (EditText)findViewById(R.id.et_content);
		// An empty cached intro leaves the field as the layout defines it.
		if(!TextUtils.isEmpty(UserCenterUtils.getInstance().getExpertIntro()))
		  et_content.setText(UserCenterUtils.getInstance().getExpertIntro());
	}
	
	private void saveClick() {
		// Only an empty string is refused; text made only of spaces passes, since it is not
		// trimmed here.
		if(!TextUtils.isEmpty(et_content.getText().toString()))
			upLoadPic(ServiceMap.MODIFYINFO, RequestParamFactory.createSign(UserCenterUtils.getInstance().getWoId(), UserCenterUtils.getInstance().getToken(), et_content.getText().toString()), null, MainConstants.RequestBlockNoCache);
		else
			showMyToast(getString(R.string.mine_modify_empty_notice));
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if(ServiceMap.MODIFYINFO == type){
			User user = (User)data;
			// On failure the screen stays open with the edited text; on success the cache takes
			// the server's copy of the sign, not the field's text.
			if(user != null && user.getBstatus().getCode() == MainConstants.SUCCESS){
			   UserCenterUtils.getInstance().saveExpertIntro(user.getData().getUser().getSign());
			   finish();
			}
		}
	}

}
