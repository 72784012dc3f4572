package com.jalnotia.expert.response.main;

import java.util.ArrayList;

/**
 * What the question detail screen shows: the question's state for this expert, its reward, the
 * owner's rating once it is over, and the conversation. The first entry of list is the owner's
 * question itself (isprov 0, with its pictures); the others are the comments in time order, the
 * expert's own with isprov 1.
 */
public class QuestionDetailData {
    /**
     * Values of status.
     */
    public static final int STATUS_POOL = 0;
    public static final int STATUS_ANSWERING = 1;
    public static final int STATUS_OVER = 2;

    private int questid;
    /**
     * STATUS_POOL: still in the pool, the expert may grab it; STATUS_ANSWERING: grabbed by this
     * expert, who may reply; STATUS_OVER: closed, no more replies.
     */
    private int status;
    /**
     * Reward of the question, in coins.
     */
    private int score;
    /**
     * The owner's rating once the question is over; rate 0 means not rated yet. ratescore is the
     * extra coins the rating gave, ratestr its name and ratedesc the owner's words.
     */
    private int rate;
    private String ratestr;
    private String ratedesc;
    private int ratescore;
    /**
     * The list starts empty rather than null, so callers can iterate without checking.
     */
    private ArrayList<CommentItem> list = new ArrayList<CommentItem>();

    public int getQuestid() {
        return questid;
    }

    public void setQuestid(int questid) {
        this.questid = questid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRatestr() {
        return ratestr;
    }

    public void setRatestr(String ratestr) {
        this.ratestr = ratestr;
    }

    public String getRatedesc() {
        return ratedesc;
    }

    public void setRatedesc(String ratedesc) {
        this.ratedesc = ratedesc;
    }

    public int getRatescore() {
        return ratescore;
    }

    public void setRatescore(int ratescore) {
        this.ratescore = ratescore;
    }

    public ArrayList<CommentItem> getList() {
        return list;
    }

    public void setList(ArrayList<CommentItem> list) {
        this.list = list;
    }

}
