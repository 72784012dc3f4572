/*
 * Response wrapper whose data is a MsgInfoData page, created up front so getData starts non-null.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.Data;

public class MsgInfoList extends Data {
    private MsgInfoData data = new MsgInfoData();

    public MsgInfoData getData() {
        return data;
    }

    public void setData(MsgInfoData data) {
        this.data = data;
    }

}
