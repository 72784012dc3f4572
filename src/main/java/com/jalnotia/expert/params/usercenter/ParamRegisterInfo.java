package com.jalnotia.expert.params.usercenter;

/**
 * Basic profile sent after registration: the profile fields plus the expert type.
 */
public class ParamRegisterInfo extends ParamModifyInfo {

	/**
	 * The expert type; the profile fields come from ParamModifyInfo.
	 */
	private int wtype;

	public int getWtype() {
		return wtype;
	}

	public void setWtype(int wtype) {
		this.wtype = wtype;
	}

}
