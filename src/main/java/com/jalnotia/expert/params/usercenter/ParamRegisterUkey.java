package com.jalnotia.expert.params.usercenter;

/**
 * Registration request: ukey, verification code and password.
 */
public class ParamRegisterUkey extends ParamIcode {

	/**
	 * The ukey and the verification code come from ParamIcode.
	 */
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
