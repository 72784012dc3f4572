package com.jalnotia.expert.response;

/**
 * Status of an answer: code 0 is success, otherwise desc carries the message to show.
 */
public class BStatus {

    /**
     * Defaults to 0, so a status that carries no code reads as success.
     */
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
