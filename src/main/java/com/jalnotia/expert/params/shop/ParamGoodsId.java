package com.jalnotia.expert.params.shop;

import com.jalnotia.expert.params.usercenter.ParamExpert;

/**
 * Adds the gift id to the expert parameters.
 */
public class ParamGoodsId extends ParamExpert {

	/**
	 * The gift to act on; 0 until set.
	 */
	private int giftId;

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

}
