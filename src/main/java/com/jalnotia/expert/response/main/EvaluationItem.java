/*
 * Plain bean for one evaluation entry, holding ids, rating fields, a comment count, a long ctime
 * and user details. It has one getter and setter per field and no logic of its own.
 */
package com.jalnotia.expert.response.main;

public class EvaluationItem {
    /**
     * The id fields are ints and stay 0 when never set.
     */
    private int id;
    private int proid;
    private int topicid;
    private int woid;
    private int groupid;
    /**
     * Each rating field is stored independently; none is computed from another in this class.
     */
    private int rate;
    private String ratedesc;
    private int score;
    private int ratescore;
    /**
     * Stays 0 when never set.
     */
    private int newcommentnum;
    private long ctime;
    /**
     * The string fields stay null when never set, so callers displaying them need a null check.
     */
    private String username;
    private String usericon;
    private String ratestr;
    private String userfamily;
    private String usercity;

    /**
     * These accessors come before the others but follow the same plain get and set pattern.
     */
    public int getRatescore() {
        return ratescore;
    }

    public void setRatescore(int ratescore) {
        this.ratescore = ratescore;
    }

    public String getRatestr() {
        return ratestr;
    }

    public void setRatestr(String ratestr) {
        this.ratestr = ratestr;
    }

    public String getUserfamily() {
        return userfamily;
    }

    public void setUserfamily(String userfamily) {
        this.userfamily = userfamily;
    }

    public String getUsercity() {
        return usercity;
    }

    public void setUsercity(String usercity) {
        this.usercity = usercity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public int getWoid() {
        return woid;
    }

    public void setWoid(int woid) {
        this.woid = woid;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRatedesc() {
        return ratedesc;
    }

    public void setRatedesc(String ratedesc) {
        this.ratedesc = ratedesc;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getNewcommentnum() {
        return newcommentnum;
    }

    public void setNewcommentnum(int newcommentnum) {
        this.newcommentnum = newcommentnum;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

}
