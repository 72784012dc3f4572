/*
 * Holds a single int count, total, which reads 0 until it is set.
 */
package com.jalnotia.expert.response.main;

/**
 * Number of unread items.
 */
public class UnReadCount {

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
