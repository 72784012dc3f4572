package com.jalnotia.expert.response.main;

import java.util.ArrayList;

/**
 * What the question detail screen shows: the question's state for this expert (0 in the pool, may
 * be grabbed; 1 grabbed by this expert, open for replies; 2 over) and the conversation, whose first
 * entry is the owner's question itself.
 */
public class QuestionDetailData {
    /**
     * 0 in the pool, 1 grabbed by this expert, 2 over. A status missing from the answer reads as
     * 0.
     */
    private int status;
    /**
     * The list starts empty rather than null, so callers can iterate without checking.
     */
    private ArrayList<CommentItem> list = new ArrayList<CommentItem>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<CommentItem> getList() {
        return list;
    }

    /**
     * The list given here is kept as it is, without a copy.
     */
    public void setList(ArrayList<CommentItem> list) {
        this.list = list;
    }
}
