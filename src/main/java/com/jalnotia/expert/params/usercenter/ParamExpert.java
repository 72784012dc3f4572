package com.jalnotia.expert.params.usercenter;

import com.jalnotia.expert.params.common.AbsParam;

/**
 * Base for requests made by a logged-in expert: the user id and session token.
 */
public class ParamExpert extends AbsParam {

	/**
	 * Both keep their defaults, 0 and null, until the caller sets them from the logged-in user.
	 */
	private int uid;
	private String token;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
