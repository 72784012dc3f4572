/*
 * Builds the parameter objects for the app's requests, with one static method per request kind.
 * Each method creates a fresh Param object, copies its arguments into it through setters and
 * returns it, without checking or defaulting any value, so nulls and out-of-range numbers pass
 * straight through. Most builders carry the uid and token pair, while the phone verify, ukey
 * registration, icode, password, login and identity builders use ukey instead. No state is kept
 * between calls.
 */
package com.jalnotia.expert.factory;

import com.jalnotia.expert.params.common.ParamWoId;
import com.jalnotia.expert.params.main.ParamAnswerId;
import com.jalnotia.expert.params.main.ParamContent;
import com.jalnotia.expert.params.main.ParamContentOffset;
import com.jalnotia.expert.params.main.ParamEvalutation;
import com.jalnotia.expert.params.main.ParamQuestionId;
import com.jalnotia.expert.params.main.ParamReplyAdd;
import com.jalnotia.expert.params.main.ParamReplyId;
import com.jalnotia.expert.params.main.ParamReplyList;
import com.jalnotia.expert.params.shop.ParamGoodsId;
import com.jalnotia.expert.params.shop.ParamGoodsNum;
import com.jalnotia.expert.params.usercenter.ParamExpert;
import com.jalnotia.expert.params.usercenter.ParamIcode;
import com.jalnotia.expert.params.usercenter.ParamIdentity;
import com.jalnotia.expert.params.usercenter.ParamLogin;
import com.jalnotia.expert.params.usercenter.ParamModifyInfo;
import com.jalnotia.expert.params.usercenter.ParamModifyPwd;
import com.jalnotia.expert.params.usercenter.ParamOffset;
import com.jalnotia.expert.params.usercenter.ParamRegisterInfo;
import com.jalnotia.expert.params.usercenter.ParamRegisterUkey;
import com.jalnotia.expert.params.usercenter.ParamSign;
import com.jalnotia.expert.params.usercenter.ParamUKey;

/**
 * 
 * 请求参数工厂类
 */
public class RequestParamFactory {

    /**
     * The result carries only the woId, with no uid or token.
     */
    public static ParamWoId createUnReadMsgCount(int woId) {
        ParamWoId method = new ParamWoId();
        method.setWoId(woId);
        return method;
    }

    /**
     * Builds the goods detail request from giftId, uid and token; createGoodsNum sets these same
     * three fields and adds num and the exp fields.
     */
    public static ParamGoodsId createGoodsDetail(int uid, String token, int giftId) {
        ParamGoodsId method = new ParamGoodsId();
        method.setGiftId(giftId);
        method.setUid(uid);
        method.setToken(token);
        return method;
    }

    /**
     * Declared to return ParamGoodsId while building a ParamGoodsNum, so ParamGoodsNum must extend
     * ParamGoodsId; callers need to cast the result to reach num and the exp fields.
     */
    public static ParamGoodsId createGoodsNum(int uid, String token, int giftId, int num, String expname,
            String expaddress, String expphone) {
        ParamGoodsNum method = new ParamGoodsNum();
        method.setGiftId(giftId);
        method.setUid(uid);
        method.setToken(token);
        method.setNum(num);
        method.setExpaddress(expaddress);
        method.setExpname(expname);
        method.setExpphone(expphone);
        return method;
    }

    // 手机认证
    public static ParamUKey createPhoneVerify(String ukey) {
        // Carries just the ukey, without the icode that createIcode and createIdentity add.
        ParamUKey method = new ParamUKey();
        method.setUkey(ukey);
        return method;
    }

    // 手机注册
    public static ParamRegisterUkey createRegisterUKey(String ukey, String icode, String password) {
        // All three values are stored as given; the password is neither transformed nor checked
        // here.
        ParamRegisterUkey method = new ParamRegisterUkey();
        method.setUkey(ukey);
        method.setIcode(icode);
        method.setPassword(password);

        return method;
    }

    public static ParamIcode createIcode(String ukey, String icode) {
        ParamIcode method = new ParamIcode();
        method.setUkey(ukey);
        method.setIcode(icode);
        return method;
    }

    // 手机修改密码
    public static ParamModifyPwd createModifyPwd(String ukey, String icode, String password, String password1) {
        // password and password1 are stored separately, and nothing here compares them.
        ParamModifyPwd method = new ParamModifyPwd();
        method.setUkey(ukey);
        method.setIcode(icode);
        method.setPassword(password);
        method.setPassword1(password1);
        return method;
    }

    public static ParamLogin createLogin(String ukey, String password) {
        ParamLogin method = new ParamLogin();
        method.setPassword(password);
        method.setUkey(ukey);
        return method;
    }

    /**
     * All eight arguments are copied as given, and nothing ties wtype or level to the codes in
     * MainConstants, so a mismatched pair is accepted.
     */
    public static ParamRegisterInfo createRegisterInfo(int uid, String token, String nickname, String storename,
            int wtype, String phone, String skills, int level) {
        ParamRegisterInfo method = new ParamRegisterInfo();
        method.setToken(token);
        method.setUid(uid);
        method.setNickname(nickname);
        method.setPhone(phone);
        method.setSkills(skills);
        method.setStorename(storename);
        method.setWtype(wtype);
        method.setLevel(level);
        return method;
    }

    /**
     * Builds the same uid and token object as createMyInfo; the two differ only in name.
     */
    public static ParamExpert createRegisterAuthInfo(int uid, String token) {
        ParamExpert method = new ParamExpert();
        method.setToken(token);
        method.setUid(uid);
        return method;
    }

    public static ParamIdentity createIdentity(String ukey, String icode) {
        ParamIdentity method = new ParamIdentity();
        method.setUkey(ukey);
        method.setIcode(icode);
        return method;
    }

    public static ParamExpert createMyInfo(int uid, String token) {
        ParamExpert method = new ParamExpert();
        method.setToken(token);
        method.setUid(uid);
        return method;
    }

    /**
     * Unlike createRegisterInfo this sets no wtype, and the argument order differs: skills comes
     * before nickname.
     */
    public static ParamModifyInfo createModifyInfo(int uid, String token, String skills, String nickname,
            String storename, String phone, int level) {
        ParamModifyInfo method = new ParamModifyInfo();
        method.setToken(token);
        method.setUid(uid);
        method.setLevel(level);
        method.setNickname(nickname);
        method.setPhone(phone);
        method.setSkills(skills);
        method.setStorename(storename);
        return method;
    }

    public static ParamSign createSign(int uid, String token, String sign) {
        ParamSign method = new ParamSign();
        method.setSign(sign);
        method.setUid(uid);
        method.setToken(token);
        return method;
    }

    /**
     * start and num are stored unchanged with no bound check, so negative or zero values pass
     * through.
     */
    public static ParamOffset createOffset(int uid, String token, int start, int num) {
        ParamOffset method = new ParamOffset();
        method.setToken(token);
        method.setUid(uid);
        method.setNum(num);
        method.setStart(start);
        return method;
    }

    /**
     * Works like createOffset with an added content string, which comes first in the argument
     * list.
     */
    public static ParamContentOffset createContentOffset(String content, int uid, String token, int start, int num) {
        ParamContentOffset method = new ParamContentOffset();
        method.setToken(token);
        method.setUid(uid);
        method.setNum(num);
        method.setStart(start);
        method.setContent(content);
        return method;
    }

    /**
     * questId goes into the questid setter; createReplyAdd fills the same field for its own
     * request.
     */
    public static ParamQuestionId createQuestion(int questId, int uid, String token) {
        ParamQuestionId method = new ParamQuestionId();
        method.setToken(token);
        method.setUid(uid);
        method.setQuestid(questId);
        return method;
    }

    /**
     * type is copied as given; nothing limits it to a known set of values.
     */
    public static ParamReplyList createReplyList(int type, int uid, String token, int start, int num) {
        ParamReplyList method = new ParamReplyList();
        method.setToken(token);
        method.setUid(uid);
        method.setNum(num);
        method.setStart(start);
        method.setType(type);
        return method;
    }

    public static ParamEvalutation createEvalutation(int rate, int uid, String token, int start, int num) {
        ParamEvalutation method = new ParamEvalutation();
        method.setToken(token);
        method.setUid(uid);
        method.setNum(num);
        method.setStart(start);
        method.setRate(rate);
        return method;
    }

    /**
     * requniquekey is taken from the caller as a long and stored unchanged; this method does not
     * generate it.
     */
    public static ParamReplyAdd createReplyAdd(int questId, int uid, String token, String info, long requniquekey) {
        ParamReplyAdd method = new ParamReplyAdd();
        method.setToken(token);
        method.setUid(uid);
        method.setQuestid(questId);
        method.setInfo(info);
        method.setRequniquekey(requniquekey);
        return method;
    }

    /**
     * Sets content with no paging; createContentOffset adds start and num.
     */
    public static ParamContent createContent(String content, int uid, String token) {
        ParamContent method = new ParamContent();
        method.setToken(token);
        method.setUid(uid);
        method.setContent(content);
        return method;
    }

    public static ParamAnswerId createUpdateAnswerId(int answerid, String content, int uid, String token) {
        ParamAnswerId method = new ParamAnswerId();
        method.setToken(token);
        method.setUid(uid);
        method.setContent(content);
        method.setAnswerid(answerid);
        return method;
    }

    /**
     * Builds the same ParamAnswerId type as createUpdateAnswerId but never sets content, so that
     * field keeps whatever default ParamAnswerId gives it.
     */
    public static ParamAnswerId createDelAnswerId(int answerid, int uid, String token) {
        ParamAnswerId method = new ParamAnswerId();
        method.setToken(token);
        method.setUid(uid);
        method.setAnswerid(answerid);
        return method;
    }
    
    /**
     * Takes uid and token first and replyid last, unlike the id-first order of createQuestion and
     * createReplyAdd.
     */
    public static ParamReplyId createReplyId(int uid, String token,int replyid){
        ParamReplyId method = new ParamReplyId();
        method.setReplyid(replyid);
        method.setUid(uid);
        method.setToken(token);
        return method;
    }

}
