package com.jalnotia.expert.params.usercenter;

/**
 * Login request: the ukey (phone) and the password.
 */
public class ParamLogin extends ParamUKey {

	/**
	 * The ukey comes from ParamUKey; the password is null until set.
	 */
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
