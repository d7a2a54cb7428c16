/*
 * Loads the server settings once at startup and derives the app's addresses from them. load reads
 * the properties asset, then picks the environment from a value stored in MMKV. It then sets
 * SERVER, the h5 page URLs, the dispatch addresses and the IM host and port, in that order;
 * App.onCreate calls it before building its Retrofit instances. Each lookup goes through setting,
 * where a system property wins over the file. isShowBlindBox reads the signed-in account's switch
 * flags.
 */
package com.talrera.module.app;

import android.content.Context;

import com.talrera.constant.MyConstants;
import com.talrera.repository.AppDatabase;
import com.tencent.mmkv.MMKV;

import java.io.InputStream;
import java.util.Properties;

/**
 * Build switches and server addresses. The addresses come from the settings file
 * assets/server.properties (a system property of the same key overrides it).
 */
public class AppConfig {
    public enum Environment {TEST, OPERATION}

    public static boolean ENABLE_DATA_DOT = false;
    public static boolean IS_SHOW_LOG = false;
    public static boolean isPlugin = false;
    public static String appname = "";
    public static Environment environment = Environment.OPERATION;

    private static final Properties settings = new Properties();
    public static String SERVER = "";
    public static String WX_APP_ID = "";
    public static String PHPAPI, PHP_API_URL, USERAGREEMENT_URL, PRIVCY_USERAGREEMENT_URL, H5_BLINDBOX_URL, H5NewWelfare,
            H5Doll2DollUrl, H5RANK, H5MALL, H5_Postage_Rule, H5_SHARE_FANSHANG, QUESTION_URL, APPLY_SALE_URL,
            APPLY_SALE_Detail_URL, SALE_LIST_URL, COUPON_CODE_URL, COUPON_USE_RULES, FS_RECORD, JT_RECORD, DD_SINA_HOME_PAGE;

    static void load(Context context) {
        // A missing or unreadable asset is ignored and leaves settings empty, so any key not set
        // as a system property yields an empty string.
        try (InputStream in = context.getAssets().open("server.properties")) {
            settings.load(in);
        } catch (Exception ignored) {
        }
        // Only the exact stored value TEST switches to the test servers; any other value leaves
        // environment as it was, OPERATION by default.
        if ("TEST".equals(MMKV.defaultMMKV().decodeString("environment", ""))) environment = Environment.TEST;
        SERVER = setting("server");
        WX_APP_ID = setting("wechat.appid");
        PHPAPI = PHP_API_URL = SERVER;
        String h5 = SERVER + "h5/";
        USERAGREEMENT_URL = h5 + "agreement.html";
        PRIVCY_USERAGREEMENT_URL = h5 + "privacy.html";
        H5_BLINDBOX_URL = h5 + "blindbox.html";
        H5NewWelfare = h5 + "welfare.html";
        H5Doll2DollUrl = h5 + "doll2doll.html?dollId=xxx";
        H5RANK = h5 + "rank.html";
        H5MALL = h5 + "mall.html";
        H5_Postage_Rule = h5 + "postage.html";
        H5_SHARE_FANSHANG = h5 + "fanshang.html";
        QUESTION_URL = h5 + "question.html";
        // Ends with the query key, so callers append the order id.
        APPLY_SALE_URL = h5 + "sale_apply.html?orderId=";
        APPLY_SALE_Detail_URL = h5 + "sale_detail.html?afterSalesOrderSn=";
        SALE_LIST_URL = h5 + "sale_list.html";
        COUPON_CODE_URL = h5 + "coupon_code.html";
        COUPON_USE_RULES = h5 + "coupon_rules.html";
        FS_RECORD = h5 + "fs_record.html";
        JT_RECORD = h5 + "jt_record.html";
        DD_SINA_HOME_PAGE = h5 + "weibo.html";
        switchEnvironment();
        getDispatchAddress();
    }

    private static String setting(String key) {
        // A key found in neither place gives an empty string, never null.
        return System.getProperty(key, settings.getProperty(key, ""));
    }

    /** The blind-box page replaces the home screen when the server's switch says so. */
    public static boolean isShowBlindBox() {
        // Returns false whenever no account or no switch data has been loaded yet, for example
        // before login.
        return App.myAccount != null && App.myAccount.data != null && App.myAccount.data.switchData != null
                && App.myAccount.data.switchData.showBox;
    }

    /** Points the dispatch and IM addresses at the chosen environment's servers. */
    public static void switchEnvironment() {
        // In TEST the key read is test.dispatch, otherwise dispatch, and all three dispatch
        // constants receive that one value. App.dispatchRetrofit is built from DISPATCH_ADDRESS
        // once in onCreate, so a later call updates only the constants.
        String prefix = environment == Environment.TEST ? "test." : "";
        MyConstants.DISPATCH_1 = setting(prefix + "dispatch");
        MyConstants.DISPATCH_2 = MyConstants.DISPATCH_1;
        MyConstants.DISPATCH_ADDRESS = MyConstants.DISPATCH_1;
    }

    /** Takes the IM server address that the dispatch settings give. */
    public static void getDispatchAddress() {
        MyConstants.IM_HOST = setting("im.host");
        // im.port must hold a decimal integer: an empty or non-numeric value makes parseInt throw
        // NumberFormatException, which load does not catch.
        MyConstants.IM_PORT = Integer.parseInt(setting("im.port"));
    }

    public static void initDataBase(String userId) {
        AppDatabase.getInstance(App.mContext);
    }
}
