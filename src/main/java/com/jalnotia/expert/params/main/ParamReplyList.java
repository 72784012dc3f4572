package com.jalnotia.expert.params.main;

import com.jalnotia.expert.params.usercenter.ParamOffset;

/**
 * Paged reply list request with the list type.
 */
public class ParamReplyList extends ParamOffset {

	/**
	 * The list type, 0 until set; the paging comes from ParamOffset.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
