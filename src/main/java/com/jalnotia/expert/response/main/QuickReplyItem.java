package com.jalnotia.expert.response.main;

import java.io.Serializable;

/**
 * One quick reply of the expert. Serializable, so it can be returned in a Bundle.
 */
public class QuickReplyItem implements Serializable {

    /**
     * If the fields change but this value does not, items serialized before the change can fail to
     * read.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
