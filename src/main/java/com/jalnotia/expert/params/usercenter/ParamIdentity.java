/*
 * Same shape as ParamIcode: a ParamUKey with one String icode field.
 */
package com.jalnotia.expert.params.usercenter;

public class ParamIdentity extends ParamUKey {

	private String icode;

	public String getIcode() {
		return icode;
	}

	public void setIcode(String icode) {
		this.icode = icode;
	}
	
}
