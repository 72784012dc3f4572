/*
 * Wraps a parameter object into a request envelope of JSON strings plus a millisecond timestamp.
 */
package com.jalnotia.expert.params.common;

import com.alibaba.fastjson.JSON;

public class Params {

	public String cp = "1";
	public String re = "0";
	public String ke = null;
	public String bparam;
	public String cparam;
	
	public Params(AbsParam param) {
		ke = String.valueOf(System.currentTimeMillis());
		ParamsCount paramsCount = new ParamsCount();
		cparam = JSON.toJSONString(paramsCount);
		if (param != null) {
			bparam = JSON.toJSONString(param);
		} else {
			bparam = "{}";
		}
	}
	
}
