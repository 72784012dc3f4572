/*
 * One page of message items, with list and nextpage satisfying BasePageData for shared paging
 * code.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.BasePageData;

import java.util.ArrayList;

public class MsgInfoData extends BasePageData<MsgInfoItem> {
    /**
     * Starts empty, so callers can iterate without a null check.
     */
    private ArrayList<MsgInfoItem> list = new ArrayList<MsgInfoItem>();
    /**
     * Stays 0 unless set.
     */
    private int nextpage;

    public ArrayList<MsgInfoItem> getList() {
        return list;
    }

    public void setList(ArrayList<MsgInfoItem> list) {
        this.list = list;
    }

    public int getNextpage() {
        return nextpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

}
