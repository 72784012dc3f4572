/*
 * Shows a phone-and-password login form inside the user-center pager and checks both fields
 * locally before sending a LOGIN request built from the trimmed values. The reply comes back
 * through onMsgResponse. A success code saves the returned user through UserCenterUtils and calls
 * BusinessUtils.applyState; any other code shows the reply's description as a toast. The
 * find-password link opens the first password-recovery screen.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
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
import com.jalnotia.expert.utils.UserCenterUtils;

public class UCLoginFragment extends BaseFragment {
	private EditText et_phone;
	private EditText et_pwd;
	private TextView tv_find_pwd;
	private View tv_login;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// root is the field that setContentView fills, so initView must run after this line
		// because its lookups search root.
		root = setContentView(R.layout.uc_login);
		initView();
		initData();
		return root;
	}

	private void initView() {
		et_phone = (EditText) root.findViewById(R.id.et_phone);
		et_pwd = (EditText) root.findViewById(R.id.et_pwd);
		tv_find_pwd = (TextView) root.findViewById(R.id.tv_find_pwd);
		tv_login = root.findViewById(R.id.tv_login);
	}

	private void initData() {
		// The fragment is the listener for both views, so both taps arrive in onClick and are told
		// apart by view id.
		tv_login.setOnClickListener(this);
		tv_find_pwd.setOnClickListener(this);
	}

	private void login() {
		// The phone is checked before the password, so when both are invalid only the phone error
		// is shown.
		if (BusinessUtils.checkPhoneNumber(et_phone.getText().toString().trim())) {
			if (BusinessUtils.checkPwdDigit(et_pwd.getText().toString().trim())) {
				startStringRequest(
						ServiceMap.LOGIN,
						RequestParamFactory.createLogin(et_phone.getText()
								.toString().trim(), et_pwd.getText().toString()
								.trim()), MainConstants.RequestBlockNoCache);
			} else {
				showMyToast(getActivity().getString(R.string.uc_pwd_error));
			}
		} else {
			showMyToast(getActivity().getString(R.string.uc_phone_error1));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_find_pwd:
			qStartActivity(UCFindPwdStep1Activity.class, null);
			break;
		case R.id.tv_login:
			login();
			break;
		}
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if (ServiceMap.LOGIN == type) {
			User user = (User) data;
			// A null reply shows nothing.
			if (user != null && user.getBstatus().getCode() == MainConstants.SUCCESS) {
				UserCenterUtils.getInstance().saveCookie(
						user.getData().getUser());
				BusinessUtils.applyState(getActivity(), false);
			} else if (user != null) {
				showMyToast(user.getBstatus().getDesc());
			}
		}
	}

}
