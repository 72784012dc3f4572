/*
 * The second step tells the user which phone the code went to and runs a 60-second countdown on
 * the "get code" text. The user can ask for another code or submit the one received. A CHECKICODE
 * success passes the phone and the entered code to UCFindPwdStep3Activity. Every KEYSEND reply,
 * and each failed CHECKICODE reply, shows the server's description. The countdown starts when the
 * screen opens, because step 1 has just requested a code, and it is cancelled in onDestroy.
 */
package com.jalnotia.expert.activity.usercenter;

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
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.TimeCount;

public class UCFindPwdStep2Activity extends BaseActivity{
	
	private EditText et_verify;
	private TextView tv_phone;
	private String phone;
	private TextView tv_verify_get;
	private View tv_next,iv_back;
	
	private TimeCount timeCount;
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);
	        setContentViewNoTitle(R.layout.uc_find_pwd_step2);
	        // phone comes from step 1's "phone" extra and is read before initView, which formats
	        // it into the notice text.
	        if (myBundle != null) {
	        	phone = myBundle.getString("phone");
			}
	        initView();
	        initData();
	    }
	    
	    private void initView(){
	    	iv_back = findViewById(R.id.iv_back);
	        tv_next = findViewById(R.id.tv_next);
	        et_verify = (EditText) findViewById(R.id.et_verify);
	        tv_verify_get = (TextView) findViewById(R.id.tv_verify_get);
	        tv_phone = (TextView) findViewById(R.id.tv_phone);
	        tv_phone.setText(String.format(getString(R.string.uc_find_verify_notice), phone));
	        // Counts 60000 ms in 1000 ms ticks (60 ticks), driving tv_verify_get; the activity is
	        // passed in as well.
	        timeCount = new TimeCount(60000, 1000, tv_verify_get, this);
	    }

	    private void initData(){
	        tv_verify_get.setOnClickListener(this);
	        tv_next.setOnClickListener(this);
	        iv_back.setOnClickListener(this);
	        timeCount.start();
	    }
	    
	    private void getVerify(){
	    	// The countdown restarts before each new KEYSEND request goes out for the same phone.
	    	timeCount.start();
	    	startStringRequest(ServiceMap.KEYSEND, RequestParamFactory.createPhoneVerify(phone));
	    }

	    private void checkIcode(){
	    	// Only emptiness is checked here; the code is sent untrimmed, and the server decides
	    	// whether it matches.
	    	if (!TextUtils.isEmpty(et_verify.getText().toString())) {
				startStringRequest(ServiceMap.CHECKICODE, RequestParamFactory.createIcode(phone, et_verify.getText().toString()));
			}else {
				showMyToast(getString(R.string.uc_icode_empty_notice));
			}
	    }
	    
	    public void onClick(View v) {
	        switch (v.getId()) {
			case R.id.tv_verify_get:
		    	getVerify();
				break;
			case R.id.tv_next:
				checkIcode();
				break;
			case R.id.iv_back:
				finish();
				break;
	        }
	    }
	    
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // timeCount always exists here, since initView creates it in onCreate; cancelling
	        // stops further ticks once the screen is gone.
	        timeCount.cancel();
	    }
	
		@Override
		protected void onMsgResponse(ServiceMap type, Data data) {
			if (ServiceMap.KEYSEND == type) {
				if (data != null) {
			    	// Success and failure of a resend both just show the server's description.
			    	showMyToast(data.getBstatus().getDesc());
				}
			}else if (ServiceMap.CHECKICODE == type) {
				if (data != null && data.getBstatus().getCode() == MainConstants.SUCCESS) {
					Bundle myBundle = new Bundle();
					myBundle.putString("phone", phone);
					// The code is read from the field when the reply arrives and passed on with
					// the phone, because step 3 sends both with the new password.
					myBundle.putString("icode", et_verify.getText().toString());
					qStartActivity(UCFindPwdStep3Activity.class, myBundle);
				}else if (data!=null) {
					showMyToast(data.getBstatus().getDesc());
				}
			}
		}

}
