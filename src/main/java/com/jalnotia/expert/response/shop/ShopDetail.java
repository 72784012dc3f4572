/*
 * Serializable response envelope for a shop item detail; its ShopDetailData payload starts
 * non-null and, being public, can also be reached without the accessors.
 */
package com.jalnotia.expert.response.shop;

import com.jalnotia.expert.response.Data;

import java.io.Serializable;

public class ShopDetail extends Data implements Serializable{
	private static final long serialVersionUID = 1L;
	public ShopDetailData data = new ShopDetailData();

	public ShopDetailData getData() {
		return data;
	}

	public void setData(ShopDetailData data) {
		this.data = data;
	}
}
