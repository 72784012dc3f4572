/*
 * Response wrapper whose data is a QuestionDetailData, created up front so getData starts
 * non-null.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.Data;

public class QuestionDetail extends Data {
    private QuestionDetailData data = new QuestionDetailData();

    public QuestionDetailData getData() {
        return data;
    }

    public void setData(QuestionDetailData data) {
        this.data = data;
    }
}
