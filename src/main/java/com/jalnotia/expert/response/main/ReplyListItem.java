/*
 * Data holder for one row of the consultation list, filled field by field through its setters.
 */
package com.jalnotia.expert.response.main;

/**
 * One consultation thread: the owner, the latest comment, its time and the unread count.
 * ismessagedata > 0 marks the row that stands for the message list.
 */
public class ReplyListItem {

    private int topicid;
    private String usericon;
    private String username;
    private String commentcontent;
    /**
     * commenttime is the time of the latest comment, as a long; it stays 0 if it is never set.
     */
    private long commenttime;
    /**
     * newcommentnum is the unread count of the thread; it stays 0 when it is never set.
     */
    private int newcommentnum;
    /**
     * ismessagedata is an int flag rather than a boolean: any value above 0 marks the message-list
     * row, while 0, its default, marks an ordinary thread.
     */
    private int ismessagedata;

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCommentcontent() {
        return commentcontent;
    }

    public void setCommentcontent(String commentcontent) {
        this.commentcontent = commentcontent;
    }

    public long getCommenttime() {
        return commenttime;
    }

    public void setCommenttime(long commenttime) {
        this.commenttime = commenttime;
    }

    public int getNewcommentnum() {
        return newcommentnum;
    }

    public void setNewcommentnum(int newcommentnum) {
        this.newcommentnum = newcommentnum;
    }

    public int getIsmessagedata() {
        return ismessagedata;
    }

    public void setIsmessagedata(int ismessagedata) {
        this.ismessagedata = ismessagedata;
    }

}
