/*
 * Wrapper around one UserItem, which starts as an empty instance rather than null.
 */
package com.jalnotia.expert.response.usercenter;

public class UserData {

	private UserItem user = new UserItem(); //. 用户信息

	public UserItem getUser() {
		return user;
	}

	public void setUser(UserItem user) {
		this.user = user;
	}
	
}
