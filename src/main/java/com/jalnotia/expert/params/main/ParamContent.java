package com.jalnotia.expert.params.main;

import com.jalnotia.expert.params.usercenter.ParamExpert;

/**
 * Adds a text content to the expert parameters.
 */
public class ParamContent extends ParamExpert {

	/**
	 * Null until set; the uid and token come from ParamExpert.
	 */
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
