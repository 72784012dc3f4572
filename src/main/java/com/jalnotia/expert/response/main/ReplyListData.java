/*
 * One page of reply items, with nextpage and list satisfying BasePageData for shared paging code.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.BasePageData;

import java.util.ArrayList;

public class ReplyListData extends BasePageData<ReplyListItem>  {
    private int nextpage;
    /**
     * Starts empty, so callers can iterate without a null check.
     */
    private ArrayList<ReplyListItem> list = new ArrayList<ReplyListItem>();

    public int getNextpage() {
        return nextpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public ArrayList<ReplyListItem> getList() {
        return list;
    }

    public void setList(ArrayList<ReplyListItem> list) {
        this.list = list;
    }

}
