package com.jalnotia.expert.params.main;

import com.jalnotia.expert.params.usercenter.ParamExpert;

/**
 * Quick reply request: the answer id and, for updates, its content.
 */
public class ParamAnswerId extends ParamExpert {

	private int answerid;
	/**
	 * Stays null unless set, as for a request that needs only the id.
	 */
	private String content;

	public int getAnswerid() {
		return answerid;
	}

	public void setAnswerid(int answerid) {
		this.answerid = answerid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
