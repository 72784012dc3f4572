package com.jalnotia.expert.response.shop;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of one gift. Serializable, so it travels inside ShopDetail through a Bundle. The fields
 * are public and filled by fastjson; the code reads them directly, the id also through getId.
 */
public class ShopDetailData implements Serializable {
	/**
	 * Every field must stay Serializable; items meets this through ShopDetailItem.
	 */
	private static final long serialVersionUID = 1L;
	public int id;
	public String icon;
	public String banner;
	public String title;
	/**
	 * Price of one piece, in coins.
	 */
	public int price;
	/**
	 * Description blocks of the gift, one GateHuDongItemView each. Starts empty, never null unless
	 * set so.
	 */
	public ArrayList<ShopDetailItem> items = new ArrayList<ShopDetailItem>();

	/**
	 * Returns the same value as the public id field.
	 */
	public int getId() {
		return id;
	}
}
