/*
 * The first of three steps ending in a MODIFYPWD request. The user enters a phone number, which is
 * checked locally with checkPhoneNumber and then sent in a KEYSEND request. On a success reply,
 * the trimmed number is passed to UCFindPwdStep2Activity under "phone". A failed reply shows the
 * server's description, and an invalid number shows a local error toast without any request. Back
 * simply closes this step.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.BusinessUtils;
import com.jalnotia.expert.utils.ServiceMap;

public class UCFindPwdStep1Activity extends BaseActivity{
	
	private EditText uc_phone_edittext;
	private View tv_next,iv_back;
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);
	        setContentViewNoTitle(R.layout.uc_find_pwd_step1);
	        initView();
	        initData();
	    }
	    
	    private void initView(){
	        uc_phone_edittext = (EditText) findViewById(R.id.uc_phone_edittext);
	        tv_next = findViewById(R.id.tv_next);
	        iv_back = findViewById(R.id.iv_back);
	    }

	    private void initData(){
	    	tv_next.setOnClickListener(this);
	    	iv_back.setOnClickListener(this);
	    }

	    private void phoneVerify(){
	    	// The trimmed text is what gets validated, sent and passed on.
	    	if(BusinessUtils.checkPhoneNumber(uc_phone_edittext.getText().toString().trim())){
				startStringRequest(ServiceMap.KEYSEND, RequestParamFactory.createPhoneVerify(uc_phone_edittext.getText().toString().trim()));
	        } else {
		    	showMyToast(getString(R.string.uc_phone_error1));
	        }
	    }
	    
	    public void onClick(View v) {
	        switch (v.getId()) {
			case R.id.tv_next:
		    	phoneVerify();
				break;
			case R.id.iv_back:
				finish();
				break;
	        }
	    }
		@Override
		protected void onMsgResponse(ServiceMap type, Data data) {
			if (ServiceMap.KEYSEND == type) {
				// A null reply shows nothing; a reply without SUCCESS shows the server's
				// description.
				if (data != null && data.getBstatus().getCode() == MainConstants.SUCCESS) {
					Bundle myBundle = new Bundle();
					// The number is read from the field again when the reply arrives, so an edit
					// made after sending changes what step 2 receives.
					myBundle.putString("phone",uc_phone_edittext.getText().toString().trim());
					qStartActivity(UCFindPwdStep2Activity.class, myBundle);
				}else if (data!=null) {
					showMyToast(data.getBstatus().getDesc());
				}
			}
		}

}
