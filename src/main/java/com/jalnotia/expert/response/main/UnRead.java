/*
 * Response wrapper whose data is an UnReadCount, created up front so getData starts non-null.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.Data;

public class UnRead extends Data {
    private UnReadCount data = new UnReadCount();

    public UnReadCount getData() {
        return data;
    }

    public void setData(UnReadCount data) {
        this.data = data;
    }


}
