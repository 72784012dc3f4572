/*
 * Inherits start, num, uid and token through ParamOffset and ParamExpert and adds only the content
 * string, which stays null until set.
 */
package com.jalnotia.expert.params.main;

import com.jalnotia.expert.params.usercenter.ParamOffset;

/**
 * Paged request with a search content.
 */
public class ParamContentOffset extends ParamOffset {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
