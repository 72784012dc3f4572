/*
 * Page payload of ShopMyDuiHuanItem entries that overrides the BasePageData accessors with its own
 * nextpage and list fields, so reads and writes go to these fields; the list starts empty and
 * nextpage starts at 0.
 */
package com.jalnotia.expert.response.shop;

import com.jalnotia.expert.response.BasePageData;

import java.util.ArrayList;

public class ShopMyDuiHuanData extends BasePageData<ShopMyDuiHuanItem> {
	private int nextpage;
	private ArrayList<ShopMyDuiHuanItem> list = new ArrayList<ShopMyDuiHuanItem>();

	@Override
	public int getNextpage() {
		return nextpage;
	}
	@Override
	public void setNextpage(int nextpage) {
		this.nextpage = nextpage;
	}
	@Override
	public ArrayList<ShopMyDuiHuanItem> getList() {
		return list;
	}
	@Override
	public void setList(ArrayList<ShopMyDuiHuanItem> list) {
		this.list = list;
	}
	
}
