/*
 * Response envelope extending Data whose ShopMyDuiHuanData page payload starts non-null and is
 * swapped through setData.
 */
package com.jalnotia.expert.response.shop;

import com.jalnotia.expert.response.Data;

public class ShopMyDuiHuan extends Data {
	private ShopMyDuiHuanData data = new ShopMyDuiHuanData();

	public ShopMyDuiHuanData getData() {
		return data;
	}

	public void setData(ShopMyDuiHuanData data) {
		this.data = data;
	}
}
