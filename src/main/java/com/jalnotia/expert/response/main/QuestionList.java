/*
 * Response wrapper whose data is a QuestionData page, created up front so getData starts non-null.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.Data;

public class QuestionList extends Data {
    private QuestionData data = new QuestionData();

    public QuestionData getData() {
        return data;
    }

    public void setData(QuestionData data) {
        this.data = data;
    }

}
