/*
 * Plain bean for one comment: creator details, question, group and comment ids, text, a long ctime
 * and attached pictures. It also carries two public fields and a wait flag that have no JSON
 * counterpart among the accessors.
 */
package com.jalnotia.expert.response.main;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class CommentItem {
    private int isprov;

    private int createrid;
    private String createricon;
    private String creatername;
    private int questid;

    private int groupid;
    private int commtid;
    private String content;
    private long ctime;
    /**
     * Starts as an empty list, so callers can iterate it without a null check until setPics
     * replaces it.
     */
    private ArrayList<PicItem> pics = new ArrayList<PicItem>();

    /**
     * Public and without accessors, unlike the other fields; code using the item reads and writes
     * these directly.
     */
    public Bitmap mBitmap;
    public long tempflag;

    /**
     * Defaults to false; isWait and setWait are its only accessors.
     */
    private boolean wait;

    public boolean isWait() {
        return wait;
    }

    public void setWait(boolean wait) {
        this.wait = wait;
    }

    public ArrayList<PicItem> getPics() {
        return pics;
    }

    public void setPics(ArrayList<PicItem> pics) {
        this.pics = pics;
    }

    public int getIsprov() {
        return isprov;
    }

    public void setIsprov(int isprov) {
        this.isprov = isprov;
    }

    public int getCreaterid() {
        return createrid;
    }

    public void setCreaterid(int createrid) {
        this.createrid = createrid;
    }

    public String getCreatericon() {
        return createricon;
    }

    public void setCreatericon(String createricon) {
        this.createricon = createricon;
    }

    public String getCreatername() {
        return creatername;
    }

    public void setCreatername(String creatername) {
        this.creatername = creatername;
    }

    public int getQuestid() {
        return questid;
    }

    public void setQuestid(int questid) {
        this.questid = questid;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getCommtid() {
        return commtid;
    }

    public void setCommtid(int commtid) {
        this.commtid = commtid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

}
