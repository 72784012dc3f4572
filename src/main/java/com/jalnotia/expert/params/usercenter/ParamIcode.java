/*
 * Adds a String icode to the ukey parameters of ParamUKey.
 */
package com.jalnotia.expert.params.usercenter;

public class ParamIcode extends ParamUKey {

	private String icode;

	public String getIcode() {
		return icode;
	}

	public void setIcode(String icode) {
		this.icode = icode;
	}

}
