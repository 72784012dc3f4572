package com.jalnotia.expert.response;

import java.util.Map;

/**
 * Content of a push message (JSON): mct/sct are the message type and subtype, qid the question,
 * iid the item, tcn/ccn the notification title and text, dat extra values (e.g. "msg").
 */
public class PushData {

    private String mct;
    private String sct;
    /**
     * qid and iid stay 0 when the message leaves them out.
     */
    private int qid;
    private int iid;
    private String tcn;
    private String ccn;
    /**
     * Null when the message has no extra values. The values are untyped, so a caller casts each
     * one, such as "msg", to the type it expects.
     */
    private Map<String, Object> dat;

    public String getMct() {
        return mct;
    }

    public void setMct(String mct) {
        this.mct = mct;
    }

    public String getSct() {
        return sct;
    }

    public void setSct(String sct) {
        this.sct = sct;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getTcn() {
        return tcn;
    }

    public void setTcn(String tcn) {
        this.tcn = tcn;
    }

    public String getCcn() {
        return ccn;
    }

    public void setCcn(String ccn) {
        this.ccn = ccn;
    }

    public Map<String, Object> getDat() {
        return dat;
    }

    public void setDat(Map<String, Object> dat) {
        this.dat = dat;
    }

}
