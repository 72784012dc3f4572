/*
 * Response wrapper whose data is a single CommentItem, created up front so getData starts
 * non-null.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.Data;

public class CommentData extends Data {
    private CommentItem data = new CommentItem();

    public CommentItem getData() {
        return data;
    }

    public void setData(CommentItem data) {
        this.data = data;
    }
}
