/*
 * One page of question items, with nextpage and list satisfying BasePageData for shared paging
 * code.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.BasePageData;

import java.util.ArrayList;

public class QuestionData extends BasePageData<QuestionItem> {
    private int nextpage;
    /**
     * Starts empty, so callers can iterate without a null check.
     */
    private ArrayList<QuestionItem> list = new ArrayList<QuestionItem>() ;

    public int getNextpage() {
        return nextpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public ArrayList<QuestionItem> getList() {
        return list;
    }

    public void setList(ArrayList<QuestionItem> list) {
        this.list = list;
    }

}
