package com.jalnotia.expert.params.usercenter;

/**
 * Password reset request: ukey, verification code, the new password and its repetition.
 */
public class ParamModifyPwd extends ParamRegisterUkey {

	/**
	 * The repetition of the new password; the password itself comes from ParamRegisterUkey.
	 */
	private String password1;

	public String getPassword1() {
		return password1;
	}

	public void setPassword1(String password1) {
		this.password1 = password1;
	}

}
