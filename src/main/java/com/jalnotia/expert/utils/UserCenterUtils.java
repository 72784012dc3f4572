/*
 * Keeps the signed-in user's profile and session values in shared preferences through DataUtils,
 * with one getter and one setter per preference key. No value is cached here, so every getter
 * reads the stored preference anew and every setter writes it at once. saveCookie copies a server
 * UserItem into these keys, userValidate checks the stored id and token, and loginOut overwrites
 * session keys with reset values.
 */
package com.jalnotia.expert.utils;

import android.text.TextUtils;

import com.jalnotia.expert.response.usercenter.UserItem;

/**
 *
 * @Description登录相关
 *
 */
public final class UserCenterUtils {
    /**
     * Creates the single instance lazily on the first call; later calls return that same object.
     */
    public static UserCenterUtils getInstance() {
        if (singleInstance == null) {
            singleInstance = new UserCenterUtils();
        }
        return singleInstance;
    }

    private static UserCenterUtils singleInstance = null;

    private UserCenterUtils() {
    }

    public String getShopPhone() {
        return DataUtils.getInstance().getPreferences("shopPhone", "");
    }

    public void saveShopPhone(String shopPhone) {
        DataUtils.getInstance().setPreferences("shopPhone", shopPhone);
    }

    public String getShopName() {
        return DataUtils.getInstance().getPreferences("shopName", "");
    }

    public void saveShopName(String shopName) {
        DataUtils.getInstance().setPreferences("shopName", shopName);
    }

    public String getShopAddress() {
        return DataUtils.getInstance().getPreferences("shopAddress", "");
    }

    public void saveShopAddress(String shopAddress) {
        DataUtils.getInstance().setPreferences("shopAddress", shopAddress);
    }

    public void saveFirVerifySuc(int i) {
        DataUtils.getInstance().setPreferences("firVerifySuc", i);
    }

    public int getFirVerifySuc() {
        return DataUtils.getInstance().getPreferences("firVerifySuc", 0);
    }

    public void saveFirEvaluation(int i) {
        DataUtils.getInstance().setPreferences("firEvaluation", i);
    }

    public int getFirEvaluation() {
        return DataUtils.getInstance().getPreferences("firEvaluation", 0);
    }

    public void saveFirShopIn(int i) {
        DataUtils.getInstance().setPreferences("firShopIn", i);
    }

    public int getFirShopIn() {
        return DataUtils.getInstance().getPreferences("firShopIn", 0);
    }

    public void saveFirQuestion(int i) {
        DataUtils.getInstance().setPreferences("firQuestion", i);
    }

    public int getFirQuestion() {
        return DataUtils.getInstance().getPreferences("firQuestion", 0);
    }

    public void saveFirShop(int i) {
        DataUtils.getInstance().setPreferences("firShop", i);
    }

    public int getFirShop() {
        return DataUtils.getInstance().getPreferences("firShop", 0);
    }

    public void saveApplyState(int applyState) {
        DataUtils.getInstance().setPreferences("applyState", applyState);
    }

    public int getApplyState() {
        return DataUtils.getInstance().getPreferences("applyState", 0);
    }

    public void saveWoId(int woId) {
        DataUtils.getInstance().setPreferences("woId", woId);
    }

    /**
     * Defaults to -1 rather than 0, so with nothing stored userValidate sees woId -1 and reports
     * signed out.
     */
    public int getWoId() {
        return DataUtils.getInstance().getPreferences("woId", -1);
    }

    public void saveCoin(int Coin) {
        DataUtils.getInstance().setPreferences("coin", Coin);
    }

    public int getCoin() {
        return DataUtils.getInstance().getPreferences("coin", 0);
    }

    public void saveTuisongState(int Value) {
        DataUtils.getInstance().setPreferences("tuisongState", Value);
    }

    /**
     * Unlike the other int flags this defaults to 1, so it reads as on until something saves
     * another value.
     */
    public int getTuisongState() {
        return DataUtils.getInstance().getPreferences("tuisongState", 1);
    }

    public void saveUkey(String ukey) {
        DataUtils.getInstance().setPreferences("ukey", ukey);
    }

    public String getUkey() {
        return DataUtils.getInstance().getPreferences("ukey", "");
    }

    public void saveToken(String token) {
        DataUtils.getInstance().setPreferences("token", token);
    }

    public String getToken() {
        return DataUtils.getInstance().getPreferences("token", "");
    }

    public void saveApplydesc(String desc) {
        DataUtils.getInstance().setPreferences("applydesc", desc);
    }

    public String getApplydesc() {
        return DataUtils.getInstance().getPreferences("applydesc", "");
    }

    public String getExpertIntro() {
        return DataUtils.getInstance().getPreferences("expertIntro", "");
    }

    public void saveExpertIntro(String expertintroduction) {
        DataUtils.getInstance().setPreferences("expertIntro", expertintroduction);
    }

    public void saveName(String name) {
        DataUtils.getInstance().setPreferences("name", name);
    }

    public String getName() {
        return DataUtils.getInstance().getPreferences("name", "");
    }

    public void saveSex(int sex) {
        DataUtils.getInstance().setPreferences("sex", sex);
    }

    public int getSex() {
        return DataUtils.getInstance().getPreferences("sex", 0);
    }

    public void saveBirthday(long birthday) {
        DataUtils.getInstance().setPreferences("birthday", birthday);
    }

    public long getBirthday() {
        return DataUtils.getInstance().getPreferences("birthday", 0);
    }

    public void saveIcon(String icon) {
        DataUtils.getInstance().setPreferences("icon", icon);
    }

    public String getIcon() {
        return DataUtils.getInstance().getPreferences("icon", "");
    }

    public void saveWtype(int wType) {
        DataUtils.getInstance().setPreferences("wtype", wType);
    }

    public int getWtype() {
        return DataUtils.getInstance().getPreferences("wtype", 0);
    }

    /**
     * Signed in only when both a positive woId and a non-empty token are stored; for example woId
     * 0 with a token still returns false.
     */
    public boolean userValidate() {
        return getWoId() > 0 && !TextUtils.isEmpty(getToken());
    }

    /**
     * Only session keys are reset; shop fields, sex, birthday, the fir* flags and tuisongState
     * keep their values. applyState becomes -16 and wtype -1 here, which differ from the 0 their
     * getters return when nothing is stored.
     */
    public void loginOut() {
        saveWoId(-1);
        saveCoin(0);
        saveUkey("");
        saveToken("");
        saveName("");
        saveWtype(-1);
        saveApplyState(-16);
        saveIcon("");
        saveApplydesc("");
        saveExpertIntro("");
    }

    /**
     * Does nothing for a null user. applystatus, id, score and wtype are always overwritten, but
     * each string field is written only when non-empty, so an empty ukey or token in the response
     * keeps the earlier stored value.
     */
    public void saveCookie(UserItem user) {
        if (user != null) {
            saveApplyState(user.getApplystatus());
            saveWoId(user.getId());
            saveCoin(user.getScore());
            if (!TextUtils.isEmpty(user.getUkey())) {
                saveUkey(user.getUkey());
            }
            if (!TextUtils.isEmpty(user.getApplydesc())) {
                saveApplydesc(user.getApplydesc());
            }
            if (!TextUtils.isEmpty(user.getToken())) {
                saveToken(user.getToken());
            }
            if (!TextUtils.isEmpty(user.getName())) {
                saveName(user.getName());
            }
            if (!TextUtils.isEmpty(user.getIcon())) {
                saveIcon(user.getIcon());
            }
            // The user's sign is stored under the expertIntro key, so getExpertIntro returns it.
            if (!TextUtils.isEmpty(user.getSign())) {
                saveExpertIntro(user.getSign());
            }
            saveWtype(user.getWtype());
        }
    }
}
