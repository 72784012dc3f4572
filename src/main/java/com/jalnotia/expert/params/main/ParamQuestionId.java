/*
 * Adds an int questid to the ParamExpert fields; ParamExpertReply builds on it.
 */
package com.jalnotia.expert.params.main;

import com.jalnotia.expert.params.usercenter.ParamExpert;

public class ParamQuestionId extends ParamExpert {

	private int questid;

	public int getQuestid() {
		return questid;
	}

	public void setQuestid(int questid) {
		this.questid = questid;
	}
	
}
