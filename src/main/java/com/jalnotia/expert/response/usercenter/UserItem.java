/*
 * Data holder for the expert's user record: identity and session token, application state, profile
 * fields, level and a statistics object, each with a getter and setter.
 */
package com.jalnotia.expert.response.usercenter;

import java.io.Serializable;

/**
 * The expert's user record. Serializable, so it can travel between activities.
 */
public class UserItem implements Serializable {

    /**
     * Fixed at 1L; changing it makes copies of this class serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id is an int and stays 0 until it is set.
     */
    private int id;
    private int applystatus;
    private int score;
    private String ukey;
    private String applydesc;
    /**
     * token is a session token of the same kind ParamExpert carries together with the uid.
     */
    private String token;
    private String name;
    private String icon;
    private String sign;
    /**
     * wtype matches the expert type that ParamRegisterInfo sends at registration.
     */
    private int wtype;
    /**
     * level is an int, 0 when never set; leveldesc is kept beside it as text.
     */
    private int level;
    private String leveldesc;
    /**
     * storename, skills and phone match the profile fields ParamModifyInfo sends when the expert
     * changes them.
     */
    private String storename;
    private String skills;
    private String phone;
    /**
     * Starts non-null, so the statistics can be read before the server fills them.
     */
    private UserStat stat = new UserStat();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getApplystatus() {
        return applystatus;
    }

    public void setApplystatus(int applystatus) {
        this.applystatus = applystatus;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public String getApplydesc() {
        return applydesc;
    }

    public void setApplydesc(String applydesc) {
        this.applydesc = applydesc;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getWtype() {
        return wtype;
    }

    public void setWtype(int wtype) {
        this.wtype = wtype;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLeveldesc() {
        return leveldesc;
    }

    public void setLeveldesc(String leveldesc) {
        this.leveldesc = leveldesc;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public UserStat getStat() {
        return stat;
    }

    /**
     * Serializing this record also serializes stat, so UserStat must itself be Serializable or
     * writing fails with NotSerializableException; setStat(null) makes getStat return null.
     */
    public void setStat(UserStat stat) {
        this.stat = stat;
    }

}
