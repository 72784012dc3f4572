/*
 * One page of evaluation items plus four counters, with nextpage and list satisfying BasePageData
 * so paging code can treat it like the other page types.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.BasePageData;

import java.util.ArrayList;

public class EvaluationData extends BasePageData<EvaluationItem> {
    private int nextpage;
    private int ratecpnum;
    private int ratezpnum;
    private int ratehpnum;
    /**
     * Stored as its own field; nothing here derives it from the three counters above.
     */
    private int ratetotal;
    /**
     * Starts empty, so a response without a list yields zero items rather than null.
     */
    private ArrayList<EvaluationItem> list = new ArrayList<EvaluationItem>();

    public int getNextpage() {
        return nextpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public int getRatecpnum() {
        return ratecpnum;
    }

    public void setRatecpnum(int ratecpnum) {
        this.ratecpnum = ratecpnum;
    }

    public int getRatezpnum() {
        return ratezpnum;
    }

    public void setRatezpnum(int ratezpnum) {
        this.ratezpnum = ratezpnum;
    }

    public int getRatehpnum() {
        return ratehpnum;
    }

    public void setRatehpnum(int ratehpnum) {
        this.ratehpnum = ratehpnum;
    }

    public int getRatetotal() {
        return ratetotal;
    }

    public void setRatetotal(int ratetotal) {
        this.ratetotal = ratetotal;
    }

    public ArrayList<EvaluationItem> getList() {
        return list;
    }

    public void setList(ArrayList<EvaluationItem> list) {
        this.list = list;
    }

}
