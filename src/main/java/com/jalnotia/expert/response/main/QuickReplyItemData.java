/*
 * Java-serializable response wrapper holding one QuickReplyItem; Data does not implement
 * Serializable, so its fields are not written out by serialization.
 */
package com.jalnotia.expert.response.main;

import com.jalnotia.expert.response.Data;

import java.io.Serializable;

public class QuickReplyItemData extends Data implements Serializable {

    private static final long serialVersionUID = 1L;
    private QuickReplyItem data = new QuickReplyItem();

    public QuickReplyItem getData() {
        return data;
    }

    public void setData(QuickReplyItem data) {
        this.data = data;
    }

}
