/*
 * Runs the sign-up form: a phone number, a password and a code sent to that phone. Tapping the
 * send-code view checks the phone, starts timeCount and requests a code. Tapping register checks
 * all three fields and sends them together. Both replies come back through onMsgResponse, matched
 * by their ServiceMap type. A successful registration saves the returned user's cookie and opens
 * UCMsgCommonActivity. Views must be found in initView before initData attaches listeners, and
 * timeCount is made there because getVerify and onDestroyView both use it.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseFragment;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.usercenter.User;
import com.jalnotia.expert.utils.BusinessUtils;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.TimeCount;
import com.jalnotia.expert.utils.UserCenterUtils;

public class UCRegisterFragment  extends BaseFragment {

    private EditText et_phone;
    private EditText et_pwd;
    private EditText et_verify;
    private TextView tv_verify_get;
    /**
     * Created once per view in initView, started by getVerify and cancelled in onDestroyView.
     */
    private TimeCount timeCount;
    private View tv_register;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads its views from root, so root must be set before it runs.
        root = setContentView(R.layout.uc_register);
        initView();
        initData();
        return root;
    }

    private void initView() {
        et_phone = (EditText)root.findViewById(R.id.et_phone);
        et_pwd = (EditText) root.findViewById(R.id.et_pwd);
        et_verify = (EditText)root.findViewById(R.id.et_verify);
        tv_verify_get = (TextView)root.findViewById(R.id.tv_verify_get);
        tv_register  = root.findViewById(R.id.tv_register);
        // Built with 60000 and 1000 and the send-code view, which it is given to drive.
        timeCount = new TimeCount(60000, 1000, tv_verify_get, getActivity());

    }

    private void initData() {
        // The fragment is its own listener; onClick tells the two views apart by id.
        tv_register.setOnClickListener(this);
        tv_verify_get.setOnClickListener(this);
    }

    /**
     * Checks run phone, then password, then code; the first to fail shows its toast and returns,
     * so no request is sent.
     */
    private void register(){

        if(!BusinessUtils.checkPhoneNumber(et_phone.getText().toString().trim())){
            showMyToast(getActivity().getString(R.string.uc_phone_error1));
            return;
        }


        if(!BusinessUtils.checkPwdDigit(et_pwd.getText().toString().trim())){
            showMyToast(getActivity().getString(R.string.uc_pwd_error));
            return;
        }


        if(TextUtils.isEmpty(et_verify.getText().toString().trim())){
            showMyToast(getActivity().getString(R.string.uc_verify_error));
            return;
        }


        // Fields are sent trimmed, as getVerify sends the phone.
        startStringRequest(ServiceMap.REGISTERUKEY, RequestParamFactory.createRegisterUKey(et_phone.getText().toString().trim(),
                et_verify.getText().toString().trim(), et_pwd.getText().toString().trim()),MainConstants.RequestBlockNoCache );

    }
    private void getVerify(){

        if(!BusinessUtils.checkPhoneNumber(et_phone.getText().toString().trim())){
            showMyToast(getActivity().getString(R.string.uc_phone_error1));
            return;
        }
        // The countdown starts as soon as the phone passes, before and whatever the reply to the
        // request.
        timeCount.start();
        startStringRequest(ServiceMap.KEYSEND, RequestParamFactory.createPhoneVerify(et_phone.getText().toString().trim()));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tv_verify_get:

                getVerify();

                break;
            case R.id.tv_register:
                register();

                break;
        }
    }


    @Override
    protected void onMsgResponse(ServiceMap type, Data data) {
        if (ServiceMap.REGISTERUKEY == type) {

            User user = (User)data;
            // A non-null reply that is not SUCCESS shows the server's description; a null reply
            // shows nothing.
            if(user != null && user.getBstatus().getCode() == MainConstants.SUCCESS){
                // The cookie is saved before the next screen opens, so that screen starts logged
                // in.
                UserCenterUtils.getInstance().saveCookie(user.getData().getUser());
                qStartActivity(UCMsgCommonActivity.class,null);
            }else if(user != null){
                showMyToast(user.getBstatus().getDesc());
            }

        }else if(ServiceMap.KEYSEND == type){
            // The send-code reply is shown only when data is not null, as the register reply is.
            if(data != null){
                showMyToast(data.getBstatus().getDesc());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled here so the countdown stops once the view that holds the send-code view is
        // gone.
        timeCount.cancel();
    }
}
