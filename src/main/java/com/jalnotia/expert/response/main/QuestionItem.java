/*
 * Data holder for one question row of the pool list, filled through its setters: who asked (icon
 * and name), what was asked, when, how far away and a score.
 */
package com.jalnotia.expert.response.main;

/**
 * One question in the pool: questid is the question id the detail screen opens.
 */
public class QuestionItem {

    private int questid;
    private String createricon;
    private String creatername;
    private String content;
    /**
     * ctime is a long timestamp and stays 0 if it is never set.
     */
    private long ctime;
    /**
     * distancedesc is kept as text, not as a number, so no distance is computed here.
     */
    private String distancedesc;
    /**
     * score is an int and reads 0 when it is never set.
     */
    private int score;

    public int getQuestid() {
        return questid;
    }

    public void setQuestid(int questid) {
        this.questid = questid;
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

    public String getDistancedesc() {
        return distancedesc;
    }

    public void setDistancedesc(String distancedesc) {
        this.distancedesc = distancedesc;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

}
