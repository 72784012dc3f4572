/*
 * Base for parameters that carry a String ukey beside the inherited requniquekey; its empty
 * constructor sets nothing.
 */
package com.jalnotia.expert.params.usercenter;

import com.jalnotia.expert.params.common.AbsParam;

public class ParamUKey extends AbsParam {
	public ParamUKey() {
		
	}
	private String ukey;

	public String getUkey() {
		return ukey;
	}

	public void setUkey(String ukey) {
		this.ukey = ukey;
	}
}
