/*
 * Common JSON envelope fields shared by the response classes that extend it: a status object that
 * starts non-null and a long request key.
 */
package com.jalnotia.expert.response;

/**
 * Description: 返回json 公共部分
 */
public class Data {
    private BStatus bstatus = new BStatus();
    private long requniquekey;

    public long getRequniquekey() {
        return requniquekey;
    }

    public void setRequniquekey(long requniquekey) {
        this.requniquekey = requniquekey;
    }

    public BStatus getBstatus() {
        return bstatus;
    }

    public void setBstatus(BStatus bstatus) {
        this.bstatus = bstatus;
    }
}
