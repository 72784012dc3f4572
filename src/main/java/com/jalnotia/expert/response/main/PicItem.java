package com.jalnotia.expert.response.main;

/**
 * One picture of a comment: path is the full picture, smallpath its thumbnail.
 */
public class PicItem {

    /**
     * Either path may be null when the answer leaves it out.
     */
    private String path;
    private String smallpath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSmallpath() {
        return smallpath;
    }

    public void setSmallpath(String smallpath) {
        this.smallpath = smallpath;
    }

}
