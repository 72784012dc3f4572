/*
 * Gathers app-wide values in one class: fixed request parameters, server addresses, image display
 * options, status and request codes, expert type and level tables, push topic names and file
 * paths. It also holds a few non-final statics that act as shared run-time state.
 */
package com.jalnotia.expert.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

public class MainConstants {

    public static final String COMMON_DIP = "60000";// 手机机型（默认）
    public static final String COMMON_DIV = "60002";// 手机版本(默认)
    /**
     * These non-final fields start as null, 0 or false and are shared by the whole process, so
     * readers must cope with the unset value until something assigns them.
     */
    public static String COMMON_DIC = null;// channel
    public static String currentConnType = null; // 网络类型
    public static String currentVersionName = null; // 版本号
    public static String currentScreen = null; // 屏幕
    public static int currentSIM = 0;
    public static boolean isQuestionDetail = false;
    public static boolean isMobileLogin = false;
    public static final String COMMON_URL = "http://api.example:9000/";
    public static final String DOWNURL = "http://www.download.example";

    /**
     * With Universal Image Loader, these options clear the target view before each load, cache
     * results in memory and on disk, and apply EXIF orientation.
     */
    public static final DisplayImageOptions noBgOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    /**
     * Only VERIFY_SUC is positive; the other verify codes are negative, and all five values
     * differ.
     */
    public static final int VERIFY_ING = -1;
    public static final int VERIFY_FAIL = -2;
    public static final int VERIFY_SUC = 1;
    public static final int VERIFY_NOCOMMON = -11;
    public static final int VERIFY_NOPIC = -12;
    public static final String WEBVIEW_URL = "url";
    public static final String TYPEJUMP = "typeJump";
    public static final String TITLE = "title";
    public static final String MCT_MESSAGE = "message";
    public static final String MCT_NATIVE = "nativepage";
    public static final int LOGINFAIL = 10000;
    public static final int SUCCESS = 0;

    public static final int QUITAPP = 404;
    public static final int INITDATA = 405;
    public static final int LOGOUT = 406;
    public static final int QDETAIL = 407;
    public static final int MSGLIST = 408;
    public static final int QUICKREPLYCODE = 500;
    public static final int QUICKREPLYADDCODE = 501;
    public static final int QUICKREPLYEDITCODE = 502;
    public static final int MODIFYMSGCODE = 503;
    /**
     * Each index here matches EXPERT_TYPE_INT and the WTYPE_* values, e.g. index 2 pairs with 3,
     * which is WTYPE_ZAOXING.
     */
    public static final String[] EXPERT_TYPE = { "医生", "训练师", "造型师", "营养师" };
    public static final int EVALUATION_ALL = 0;
    public static final int EVALUATION_HAOPING = 50;
    public static final int EVALUATION_ZHONGPING = 30;
    public static final int EVALUATION_CHAPING = 10;

    /**
     * Each *_LEVEL array lines up with its *_LEVEL_INT array of the same length, and every code is
     * the type number times 100 plus the index, e.g. XUNLIANSHI_LEVEL_INT[3] is 2*100+3 = 203.
     */
    public static final String[] YISHENG_LEVEL = { "主治医师", "住院医师", "技术院长" };
    public static final int[] YISHENG_LEVEL_INT = { 100, 101, 102 };

    public static final String[] XUNLIANSHI_LEVEL = { "初级驯导师", "中级驯导师", "高级驯导师", "技师", "高级技师" };
    public static final int[] XUNLIANSHI_LEVEL_INT = { 200, 201, 202, 203, 204 };

    public static final String[] ZAOXINGSHI_LEVEL = { "初级美容师", "中级美容师", "高级美容师" };
    public static final int[] ZAOXINGSHI_LEVEL_INT = { 300, 301, 302 };

    public static final String[] YINYANGSHI_LEVEL = { "初级营养师", "中级营养师", "高级营养师" };
    public static final int[] YINYANGSHI_LEVEL_INT = { 400, 401, 402 };

    public static final int[] EXPERT_TYPE_INT = { 1, 2, 3, 4 };

    public static final int WTYPE_YISHENG = 1;
    public static final int WTYPE_XUNLIAN = 2;
    public static final int WTYPE_ZAOXING = 3;
    public static final int WTYPE_YINGYANG = 4;

    public static final String SCT_INFO = "m_inform";// 系统消息
    public static final String SCT_COMMENT = "m_comment";
    public static final String SCT_APPLY_PASS = "m_apply_pass";
    public static final String SCT_APPLY_REJECT = "m_apply_reject";
    public static final String TUISONG_YISHENG = "prof_yisheng_cn";
    public static final String TUISONG_XUNLIAN = "prof_xunlian_cn";
    public static final String TUISONG_ZAOXING = "prof_zaoxing_cn";
    public static final String TUISONG_YINGYANG = "prof_yingyang_cn";
    public static final String QDETAIL_CAST = "com.jalnotia.expert.qdetail.tuisong";
    
    /**
     * The product evaluates to 2,097,152.
     */
    public static final long MAX_PHOTO_UPLOAD_SIZE = 2 * 1024 * 1024;
    
    /**
     * The photo paths are relative and built with File.separator, so callers must join them to a
     * storage root; PATH_PHOTO_SAVE is a subfolder named saved under PATH_PHOTO.
     */
    public static final String PATH_PHOTO = "DCIM" + File.separator + "Camera" + File.separator
            + "jalnotiaExpertPhotoTemp";
    public static final String PATH_PHOTO_SAVE = PATH_PHOTO + File.separator + "saved";

    /**
     * Request codes 2000 and 2001 differ from each other and from the 404-408 and 500-503 codes
     * above.
     */
    public static final int REQUEST_PULL_PHOTO_FROM_ABLUM = 2000;
    public static final int REQUEST_CAPTURE = 2001;

    /**
     * The four pairs cover every mix of two 0/1 flags, with the blocking flag first and the cache
     * flag second.
     */
    public static final int[] RequestBlockNoCache = {1,0};   // 阻塞无缓存
    public static final int[] RequestBlockCache = {1,1};   // 阻塞带缓存
    public static final int[] RequestNoBlockCache = {0,1};   // 非阻塞带缓存
    public static final int[] RequestNoBlockNoCache = {0,0};   //非阻塞无缓存
    
    // 电信运营商
    public static final int DIANXIN = 1;
    public static final int YIDONG = 2;
    public static final int LIANTONG = 3;
    public static final int QITA = 0;
    
    //DemoUrl
    public static final String DEMOURL ="http://mp.weixin.qq.com/s?__biz=EXAMPLE&mid=0&idx=1&sn=example#rd";
    
    public final static String UPDATE_ADDRESS = "http://api.example/download/app.apk";
    public final static String PATH_DOWNLOAD_APK = "jalnotia" + File.separator + "download";// 下载apk存放的路径
    // 小米
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
}
