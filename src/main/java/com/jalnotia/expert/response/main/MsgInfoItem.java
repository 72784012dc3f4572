/*
 * Data holder for one system message, with a getter and setter per field so a JSON mapper can fill
 * it.
 */
package com.jalnotia.expert.response.main;

/**
 * One system message with its icon, text and time.
 */
public class MsgInfoItem {

    private String micon;
    private String content;
    /**
     * createtime is a long and stays 0 if it is never set.
     */
    private long createtime;

    public String getMicon() {
        return micon;
    }

    public void setMicon(String micon) {
        this.micon = micon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

}
