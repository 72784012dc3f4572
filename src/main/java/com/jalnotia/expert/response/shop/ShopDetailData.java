package com.jalnotia.expert.response.shop;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of one gift. Serializable, so it travels inside ShopDetail through a Bundle. The fields
 * are public and read directly; the getters and setters are there for fastjson.
 */
public class ShopDetailData implements Serializable {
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public ArrayList<ShopDetailItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<ShopDetailItem> items) {
		this.items = items;
	}
}
