/*
 * The final step takes the phone and code from step 2 and checks the new password locally with
 * checkPwdDigit. It then sends the password in a MODIFYPWD request using
 * MainConstants.RequestBlockNoCache. On success, a dialog reports the change, and its button
 * returns to GuideActivity. A failed reply shows the server's description, and back closes this
 * step.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.BusinessUtils;
import com.jalnotia.expert.utils.ServiceMap;

public class UCFindPwdStep3Activity extends BaseActivity{
	
	private EditText et_pwd;
	private View tv_next,iv_back;
	
	private String phone;
	private String icode;
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);
	        setContentViewNoTitle(R.layout.uc_find_pwd_step3);
	        // Both extras are set by step 2; without a bundle, phone and icode stay null.
	        if (myBundle != null) {
	        	phone = myBundle.getString("phone");
	        	icode = myBundle.getString("icode");
			}
	        initView();
	        initData();
	    }
	    
	    private void initView(){
	        tv_next = findViewById(R.id.tv_next);
	        et_pwd = (EditText) findViewById(R.id.et_pwd);
	        iv_back = findViewById(R.id.iv_back);
	    }

	    private void initData(){
	    	tv_next.setOnClickListener(this);
	    	iv_back.setOnClickListener(this);
	    }

	    private void modifyPwd(){
	    	if(BusinessUtils.checkPwdDigit(et_pwd.getText().toString().trim())){
				// The same trimmed password is passed as both of the last two arguments of
				// createModifyPwd; an invalid one shows uc_pwd_error and sends nothing.
				startStringRequest(ServiceMap.MODIFYPWD, RequestParamFactory.createModifyPwd(phone, icode, et_pwd.getText().toString().trim(), et_pwd.getText().toString().trim()), MainConstants.RequestBlockNoCache);
	        } else {
		    	showMyToast(getString(R.string.uc_pwd_error));
	        }
	    }
	    
	    public void onClick(View v) {
	        switch (v.getId()) {
			case R.id.tv_next:
				modifyPwd();
				break;
			case R.id.iv_back:
				finish();
				break;
	        }
	    }
	
		@Override
		protected void onMsgResponse(ServiceMap type, Data data) {
			if (ServiceMap.MODIFYPWD == type) {
				if (data != null && data.getBstatus().getCode() == MainConstants.SUCCESS) {
					showAlertDialog(getString(R.string.uc_modify_pwd_suc), getString(R.string.uc_login_now), new WTypeOnclickListener() {
						
						@Override
						public void typeOnclick(int type) {
							// Whatever type the dialog reports, the user is sent back to
							// GuideActivity, whose pages hold the login and register buttons.
							qBackToActivity(GuideActivity.class, null);
						}
					});
				}else if (data!=null) {
					showMyToast(data.getBstatus().getDesc());
				}
			}
		}

}
