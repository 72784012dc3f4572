/*
 * Response wrapper whose data is a ReplyListData page, created up front so getData starts
 * non-null.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.Data;

public class ReplyList extends Data {
    private ReplyListData data = new ReplyListData();

    public ReplyListData getData() {
        return data;
    }

    public void setData(ReplyListData data) {
        this.data = data;
    }


}
