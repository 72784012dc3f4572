package com.jalnotia.expert.params.usercenter;

/**
 * Basic profile sent after registration.
 */
public class ParamRegisterInfo extends ParamExpert {

	private String nickname;
	private String storename;
	private int wtype;
	private String phone;
	private String skills;
	private int level;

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

	public int getWtype() {
		return wtype;
	}

	public void setWtype(int wtype) {
		this.wtype = wtype;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSkills() {
		return skills;
	}

	public void setSkills(String skills) {
		this.skills = skills;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
