/*
 * Response wrapper whose data is a QuickReplyListData page, created up front so getData starts
 * non-null.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.Data;

public class QuickReplyList extends Data {
    private QuickReplyListData data = new QuickReplyListData();

    public QuickReplyListData getData() {
        return data;
    }

    public void setData(QuickReplyListData data) {
        this.data = data;
    }

}
