/*
 * Adds an int replyid to the ParamExpert fields, alongside ParamQuestionId.
 */
package com.jalnotia.expert.params.main;

import com.jalnotia.expert.params.usercenter.ParamExpert;

public class ParamReplyId extends ParamExpert {

	private int replyid;

	public int getReplyid() {
		return replyid;
	}

	public void setReplyid(int replyid) {
		this.replyid = replyid;
	}
	
}
