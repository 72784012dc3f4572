/*
 * Holds the upgrade-check payload: the user record, a title, a product library version, a flag for
 * a new product version, a forced-upgrade flag, an upgrade address and a note. Each field is read
 * and written through its own getter and setter, with no checks. The user starts as an empty
 * UserItem, the strings start null and both flags start false, so an unset payload reports no new
 * version and no forced upgrade.
 */
package com.jalnotia.expert.response.setting;

import com.jalnotia.expert.response.usercenter.UserItem;

public class UpgradeData {

	private UserItem user = new UserItem(); //. 用户信息
	private String title; //.  升级标题
	private String familyVersion; //.  产品库版本
	private boolean upgProduct; //.  是否有新的产品版本
	private boolean forceUpg; //.  true强制升级 ， 数据库升级需要强制升级
	private String upgAddress ;  //.  升级地址
	private String upgNote ; //.  升级提示语
	public UserItem getUser() {
		return user;
	}
	public void setUser(UserItem user) {
		this.user = user;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFamilyVersion() {
		return familyVersion;
	}
	public void setFamilyVersion(String familyVersion) {
		this.familyVersion = familyVersion;
	}
	public boolean isUpgProduct() {
		return upgProduct;
	}
	public void setUpgProduct(boolean upgProduct) {
		this.upgProduct = upgProduct;
	}
	public boolean isForceUpg() {
		return forceUpg;
	}
	public void setForceUpg(boolean forceUpg) {
		this.forceUpg = forceUpg;
	}
	public String getUpgAddress() {
		return upgAddress;
	}
	public void setUpgAddress(String upgAddress) {
		this.upgAddress = upgAddress;
	}
	public String getUpgNote() {
		return upgNote;
	}
	public void setUpgNote(String upgNote) {
		this.upgNote = upgNote;
	}
	
	
}
