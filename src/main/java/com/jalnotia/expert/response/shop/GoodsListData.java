/*
 * One page of gifts: a list of GoodsItem and the next page value, exposed through the accessors
 * BasePageData declares.
 */
package com.jalnotia.expert.response.shop;

import com.jalnotia.expert.response.BasePageData;
import java.util.ArrayList;

/**
 * Page of gifts.
 */
public class GoodsListData extends BasePageData<GoodsItem> {

    private int nextpage;
    /**
     * Starts empty rather than null, so it can be read before an answer fills it; setList stores
     * the given list as it is.
     */
    private ArrayList<GoodsItem> list = new ArrayList<GoodsItem>();

    @Override
    public int getNextpage() {
        return nextpage;
    }

    @Override
    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    @Override
    public ArrayList<GoodsItem> getList() {
        return list;
    }

    @Override
    public void setList(ArrayList<GoodsItem> list) {
        this.list = list;
    }

}
