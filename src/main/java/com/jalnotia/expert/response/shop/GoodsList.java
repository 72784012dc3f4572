/*
 * Response envelope extending Data whose GoodsListData payload starts non-null and is replaced
 * through setData.
 */
package com.jalnotia.expert.response.shop;

import com.jalnotia.expert.response.Data;

public class GoodsList extends Data{
	private GoodsListData data = new GoodsListData();

	public GoodsListData getData() {
		return data;
	}

	public void setData(GoodsListData data) {
		this.data = data;
	}
}
