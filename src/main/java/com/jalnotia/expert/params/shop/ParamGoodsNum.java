/*
 * Extends ParamGoodsId with an int num and three strings: expname, expaddress and expphone. It
 * only stores these values and checks none of them. Fields left unset serialize as null, and num
 * as zero.
 */
package com.jalnotia.expert.params.shop;

public class ParamGoodsNum extends ParamGoodsId {
	
	private String expname;
	private String expaddress;
	private String expphone;
	private int num;

	public String getExpname() {
		return expname;
	}
	public void setExpname(String expname) {
		this.expname = expname;
	}
	public String getExpaddress() {
		return expaddress;
	}
	public void setExpaddress(String expaddress) {
		this.expaddress = expaddress;
	}
	public String getExpphone() {
		return expphone;
	}
	public void setExpphone(String expphone) {
		this.expphone = expphone;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	
}
