package com.jalnotia.expert.params.main;

import com.jalnotia.expert.params.usercenter.ParamOffset;

/**
 * Paged rating list request with the rate filter.
 */
public class ParamEvalutation extends ParamOffset {

	/**
	 * The rate filter, 0 until set; the paging comes from ParamOffset.
	 */
	private int rate;

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

}
