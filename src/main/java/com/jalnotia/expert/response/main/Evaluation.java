/*
 * Response wrapper whose data is an EvaluationData page, created up front so getData starts
 * non-null.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.Data;

public class Evaluation extends Data {
    private EvaluationData data = new EvaluationData();

    public EvaluationData getData() {
        return data;
    }

    public void setData(EvaluationData data) {
        this.data = data;
    }
}
