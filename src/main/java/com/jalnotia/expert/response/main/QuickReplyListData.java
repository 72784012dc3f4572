/*
 * One page of quick-reply items, with nextpage and list satisfying BasePageData so paging code can
 * handle it like the other pages.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.BasePageData;

import java.util.ArrayList;

public class QuickReplyListData extends BasePageData<QuickReplyItem> {
    private int nextpage;
    /**
     * Starts empty, so callers can iterate without a null check.
     */
    private ArrayList<QuickReplyItem> list = new ArrayList<QuickReplyItem>();

    public int getNextpage() {
        return nextpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public ArrayList<QuickReplyItem> getList() {
        return list;
    }

    public void setList(ArrayList<QuickReplyItem> list) {
        this.list = list;
    }

}
