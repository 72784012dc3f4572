/*
 * Holds the profile fields a logged-in expert can change, on top of the uid and token inherited
 * from ParamExpert; ParamRegisterInfo extends it with the expert type.
 */
package com.jalnotia.expert.params.usercenter;

/**
 * Profile changes of a logged-in expert.
 */
public class ParamModifyInfo extends ParamExpert {

	private String skills;
	private String nickname;
	private String storename;
	private String phone;
	/**
	 * level is a primitive int, so it is 0 when never set, while the string fields stay null.
	 */
	private int level;

	public String getSkills() {
		return skills;
	}

	public void setSkills(String skills) {
		this.skills = skills;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
