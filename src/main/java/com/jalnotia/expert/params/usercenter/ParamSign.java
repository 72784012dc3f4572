package com.jalnotia.expert.params.usercenter;

/**
 * Adds the expert's introduction (sign) to the expert parameters.
 */
public class ParamSign extends ParamExpert {

	/**
	 * The introduction text; null until set.
	 */
	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
