/*
 * Gathers app-wide named values: String and int constants such as event codes, request codes, log
 * types and channel names, plus a few non-final statics that act as process-wide mutable state.
 * The final primitives and Strings are compile-time constants, so the compiler copies their values
 * into each class that uses them, and a changed value takes effect only in classes that are
 * recompiled. The non-final fields can be read and written directly by any class with no locking,
 * so each holds whatever was last assigned, or its initializer until the first assignment.
 */
package com.talrera.constant;

/**
 * 参数常量类
 */

public class MyConstants {


    /**
     * Not final, so it is not a compile-time constant: it cannot be a case label in a String
     * switch, and code anywhere may reassign it.
     */
    public static String Postage = "postage";
    /**
     * Final, so the compiler inlines this text into each class that uses it, unlike Postage above.
     */
    public static final String PermissionTips = "permissiontips";
    /**
     * Event codes are plain ints told apart by value alone, so a new code needs a number that no
     * other code it may be compared with already uses.
     */
    public static final int EVENT_REFRESH_WEB = 2012;
    public static final String AppealTips = "appeal_tips";
    public static final String CHANNEL_PUSH_TOKEN = "channel_push_token";
    public static final int EVENT_REFRESH_GIVE_DOLL_LIST = 2049;
    public static final String INVITE_DOT = "invite_dot";
    public static final String CHANNEL_SANXING = "samsungapps.com";

    /**
     * Unlike the final event codes, this one is a mutable static, so it cannot appear as a case
     * label in a switch over event codes, and its value is read at run time.
     */
    public static int EVENT_NetWork_Change = 520;//网络切换
    public static final int EVENT_MAIN_FRAG_HEAD_HIDE = 2018;
    public static final int EVENT_APP_IGNORE_UPDATE = 1009; // 忽略更版本更新
    public static final int EVENT_APP_UPDATE = 1008; // app版本更新
    public static final int EVENT_MAIN_COLLECTION_DOT = 2019;// 首页收藏引导气泡
    public static final int EVENT_MAIN_FLUSH_ONLY_CURRENT = 2041;// 仅更新某一个Fragment
    public static final int EVENT_MAIN_FLUSH = 1000; // 刷新首页
    public static final int EVENT_MAIN_FLUSH_DOT = 1001; // 刷新首页气泡
    public static final int EVENT_MAIN_FLUSH_DOT_2 = 1002; // 刷新首页气泡 ( 控制切换的)
    public static final int EVENT_ENTERROOM_AGAIN = 1004; // 用户再次进入房间
    public static final int EVENT_SCROLL_TO_BOTTOM = 1005; // 发送消息 直接撑到rv底部
    public static final int EVENT_SHOW_WW_BANGDAN = 1006; // 娃娃机排行榜
    public static final int EVENT_SHOW_WW_DETAIL = 1007; // 显示娃娃详情
    public static final int EVENT_WWJ_LIST_FLUSH = 1003; // 娃娃机列表刷新
    public static final int EVENT_WWJ_AGROA_LIST_FLUSH = 2028;
    public static final int EVENT_SHARED = 1013;
    public static final int EVENT_BIND_CLOSE = 2010; // 用户同意了app的隐私政策
    public static final int EVENT_PUSH_JUMP = 2011; // 推送，消息跳转
    public static final int EVENT_BUY_POSTAGE_SUCCESS = 2021;// 邮费、赠送、提货券 、优惠券 抵掉了邮费金额，刷新订单详情和列表
    public static final int EVENT_FINISH_DOLL = 2020;// 娃娃付款失败or成功后，用来关闭填写地址页
    public static final int EVENT_ADDR_CLEARD = 2022;// 用来清空填写地址页
    public static final int EVENT_ADDR_DONE = 1031;// 用来更新填写地址页不包邮物品
    public static final int EVENT_HUAWEI_PAY = 2006; // 华为支付
    public static final int EVENT_HUAWEI_PAY2 = 2007; // 华为支付
    public static final int EVENT_RAIN_END = 2005;
    public static final int EVENT_COMPANY = 2014; // 去即时拼团
    public static final int EVENT_MAINTAIN = 2015; // 服务器维护
    public static final int EVENT_LOGIN = 2002; // 玩家登录成功
    public static final int EVENT_AL_PAY = 2015;
    public static final int EVENT_UPDATE_USER = 2004; // 更新用户信息， 提现后的，解绑qq或微信后的，魅力值变化的
    public static final int EVENT_KEFU_MSG = 2003; // 客服消息来了
    public static final int EVENT_ALIPAY_CANCEL = 2000;
    public static final int EVENT_CANCEL_WXPAY = 2001;
    public static final int EVENT_GO_ON_REVERSE = 2023; // 继续截留或下抓
    public static final int EVENT_CLOSE_WAWA_DETAILS = 2017; // 关闭娃娃详情页
    public static final int EVENT_ACT_DOT = 1010; // 首页气泡
    public static final int EVENT_REMIND_CHANGE = 1027; // 首页原输入框文字
    public static final int EVENT_SHOW_REWARD_DESC = 2024; // 显示奖励获得说明
    public static final int EVENT_CALL_H5_PAY_COMPLETE = 2025; // h5购买支付完成
    public static final int EVENT_ROOM_DAILY_DIALOG = 2026;//显示分享任务
    public static final int EVENT_H5_PAY_SUCCESS = 2033; // h5购买成功
    public static final int EVENT_FLUSH_PURCHARSE = 2034; //刷新购买页面狂欢节活动动态
    public static final int EVENT_FLUSH_ORDER_LIST = 2036; // 刷新订单数据
    public static final int EVENT_FLUSH_FD_RECORD = 2039; //刷新福袋记录
    public static final int EVENT_FLUSH_LOTTERY = 2040; // 刷新抽奖数据
    public static final int EVENT_FLUSH_CHIP_COUNT = 2042;
    public static final int EVENT_ZHIBOJIAN_GUIDE_FINISH = 2045;
    public static final int EVENT_SELECT_FINISH = 2044; // 关闭选择
    public static final int REFRESH_AMOUNT = 2038;//狂欢节金额刷新
    public static final int EVENT_GIVE_GIFT_REFASH = 2029;//刷新可赠送列表
    public static final int EVENT_ACCESS_ON_OR_OFF = 2051; // 陪聊开关
    public static final int EVENT_VIVO_JUMP = 2030;
    public static final int EVENT_ORDER_COMMIt = 1011; // 提交订单成功
    public static final int EVENT_ORDER_FLUSH = 1014;
    public static final int EVENT_BAJI_ORDER_HANDLER = 2016; // 霸机订单操作
    public static final int EVENT_CLOSE_PERMISSION = 2050; // 关闭权限引导对话框
    public static final int EVENT_TimeLimit_Welfare = 2031;//限时福利弹框
    public static final int EVENT_TimeLimit_Welfare_Refresh = 2032;//限时福利弹框
    public static final int EVENT_BAJI_MONGOLIAN = 2013; // 霸机蒙版
    public static final int EVENT_SHOW_DOLL = 1022; // 娃娃展示到顶部
    public static final int EVENT_FLUSH_ORDER_DETAIL = 2022;
    public static final String VerSensiWord = "_v_s_w_d";//敏感词版本即存储敏感词的名称

    public static final int EVENT_CHANGE_GOODS_FINISH = 2043; // 兑换礼物
    public static final int EVENT_FUDAI_LEFT_TIME = 2046;
    public static final int EVENT_CUCHONG_BAJI_SUCCESS = 2047; // 催充之后成功抓中并霸机成功
    public static final int EVENT_CLOSE_WX_ENTRY = 2048;
    public static final String MESSAGE_RED_DOT_COUNT = "message_red_dot_count"; // 通知消息显示红点数
    public static final String CHANNEL_OPPO = "hj.oppo.com";
    public static final String CHANNEL_OPPO_MZ = "hj.oppo.com";
    public static final long OPPO_ADID_KEY_MZ = 201771348L;
    public static final String CHANNEL_HUAWEI_HJ = "hj.huaweidevice.com";
    public static final String CHANNEL_HUAWEI = "huaweidevice.com";
    public static final String Doll = "doll";
    public static String YOUTH_MODE = "youth_mode_";
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    public static final String KefuMsg = "kefu_m_c30";// 同时表示有未读消息
    public static final String InviteCode = "ivt_cd";
    public static final String InviteQrCode = "ivt_qrcd";
    /**
     * Deprecated, and a mutable static shared by every reader: callers see whatever room id was
     * last written, or the initializer before the first write.
     */
    @Deprecated
    public static String MY_ENTER_ROOMID = "";// 记录自己的进入的房间id（游戏中），经常置空
    /**
     * Process-wide and unsynchronized: the field is neither volatile nor guarded, so a write from
     * one thread is not guaranteed to be seen by another.
     */
    public static String MY_START_FLOW = "";// 记录开始休闲娃娃结果入参
    /**
     * Non-final, unlike ReqExGoogs and ReqPreChoose, so it cannot be a case label in a switch over
     * request codes.
     */
    public static int ReqBuyCoin = 1010;
    public static final int ReqExGoogs = 1002;//兑换礼物
    public static final int ReqPreChoose = 1003;//预选成功

    public static final String SAVE_GET_ALL_WAWA_NICK_LIST_TIME = "save_get_all_wawa_nick_list_time";
    public static final String SAVE_SEARCH_DOLLS_LIST = "save_search_dolls_list";
    public static final String SAVE_SEARCH_DOLLS_Recommend_LIST = "save_search_dolls_recommend_list";
    public static final String SAVE_SEARCH_DOLLS_RECORD_LIST = "save_search_dolls_record_list";
    public static final String SAVE_MY_ACCOUNT_DATA = "save_my_account_data";

    public static final String SAVE_MY_LOGIN_WEIXIN_TYPE = "save_my_login_weixin_type";
    public static final String SAVE_SENSITIVE_WORLD = "save_sensitive_world";

    public static final String FLAVOR_MZ = "haojia";

    public static final String GIVE_WAWA_TIP_DIALOG = "give_wawa_dialog";
    public static final String ApkUrl = "apk_url"; // app分发地址  手机上显示
    /**
     * Has no initializer, so it is null until assigned, as is DISPATCH_2.
     */
    public static String DISPATCH_1;

    public static String DISPATCH_2;
    /**
     * Takes DISPATCH_1's value once, during class initialization, while DISPATCH_1 is still null;
     * a later assignment to DISPATCH_1 does not reach this field, so it holds null until it is
     * assigned directly.
     */
    public static String DISPATCH_ADDRESS = DISPATCH_1;

    public static final String NewYear = "newyear";
    public static final String PassUpdate = "pass_update";
    public static final String ACTIVE = "active";
    /**
     * Starts as "other" and keeps that value until some code assigns a channel name at run time.
     */
    public static String CHANNEL_NAME = "other"; // 渠道号
    public static String IMEI = "";
    /**
     * Deprecated mutable static; like IMEI, it holds its initializer until assigned.
     */
    @Deprecated
    public static String OAID = "";
    public static final String Live = "live"; // app 更新
    public static final String Date = "date"; // app 更新
    public static final String LastVerison = "latest_ver";
    public static final String SHOW_COUPON_DOT = "show_coupon_dot";
    public static final String MAIN_BANNER = "main_banner";
    public static final String VersionInfo = "alwefjinfo";
    public static final String VersionDot = "versionDot";
    public static final String WWJ_MUSIC = "wwj_music";
    public static final String THEME_INFO = "theme_info";
    public static final String NewmsgTip = "newmsgtip";
    public static final String IS_SHOW_GUIDE = "is_show_guide";
    public static final String REFUSE_STORAGE = "refuse_storage";//拒绝相册权限的tile
    public static final String REFUSE_IMEI = "refuse_imei";//拒绝imei权限的tile

    public static final String PLAY_DIRECTION = "play_direction";
    public static final String PLAY_JOYSTICK = "play_joystick";
    public static final String PLAY_JOY_GUIDE = "play_joy_guide";
    public static final String PUSH_TOKEN = "push_token";
    /**
     * An int used as a flag; it starts at 0, and readers see the last value any code stored.
     */
    public static int isLiveShow = 0; // 是否显示  live信息
    public static final String USER_QIPAO_TIPS = "user_qipao_tips";
    public static final String FANS_GROUP_RED_DOT = "fans_group_red_dot";//是否已加入粉丝后援团
    public static final String SoundControl = "sound_control";
    public static final String IS_OPEN_GLOBAL_NOTICE = "is_open_global_notice";//全局公告 是否打开
    public static final String IS_OPEN_CHANNEL_PUSH_TOKEN = "is_open_channel_push_token";//是否使用离线推送token作为主推送token
    public static final String ISSHOWBUYDIALOG = "is_show_buy_dialog";//是否显示购买引导对话框
    public static final String ARROA_LIVE_GUIDE = "arroa_live_guide"; // 开启 语音功能引导
    /**
     * Shared mutable string; its value lasts in the static field for the life of the process until
     * reassigned.
     */
    public static String Push_Jump_Url = "";
    public static final String MAIN_WWJ_ICON = "main_wawa_icon";
    public static final String MAIN_WWJ_TYPE = "main_wawa_type";
    public static final String MAIN_WWJ_ACT_REQUEST_TIME = "main_wwj_act_request_time";
    public static final String ORDER_TYPE = "orderType";//兑换的列表
    public static final String ORDER_ID = "submitId";
    public static final String ACTIVITY_DIALOG = "activity_dialog";
    public static final String LIST_TOTAL = "list_total";
    public static final String LIST_WEEK = "list_week";
    public static final String MAIN_NOW_VERSION = "main_now_version";
    /**
     * Both start unset, IM_HOST with its initializer and IM_PORT at 0, so code that reads them
     * before they are assigned gets those starting values.
     */
    public static String IM_HOST = "";
    public static int IM_PORT = 0;

    /**
     * Log type codes run consecutively from 20 through 30, one value per outcome.
     */
    public static final int LOGTYPE_EXIT_ROOM = 20; // 从详情页退出，理由：不想玩了，换一台玩
    public static final int LOGTYPE_OWN_GIVEUP = 21; // 抓空且点击放弃,适用wawaji_log_history
    public static final int LOGTYPE_TIME_OUT_GIVEUP = 22; // 时间到主动放弃抓jing ，适用wawaji_log_history
    public static final int LOGTYPE_BAJI_GIVEUP = 23; // 开始霸机并手动放弃，后退也算，适用wawaji_over_log
    public static final int LOGTYPE_BAJI_SECCESS = 24; // 中间未手动退出并霸机成功。适用wawaji_over_log
    public static final int LOGTYPE_BAJI_TIME_OUT = 25; // 开始抓并霸机成功直到时间到，适用wawaji_over_log
    public static final int LOGTYPE_BAJI_SUCCESS_GIVIUP = 26; // 此种无记录，
    public static final int LOGTYPE_BAJI_SUCCESS_TIME_OUT = 27; // 抓中了霸机，时间到了，没操作,适用wawaji_over_log
    public static final int LOGTYPE_NO_LEBI = 28; // 乐币不足
    public static final int LOGTYPE_UNDERSTOCK = 29; // 库存不足
    public static final int LOGTYPE_MACHINE_EXCEPTION = 30; // 娃娃机异常

    public static final int BLINDBOX_TAG = 789;
    public static final String MAIN_WWJ = "main_wwj";
}
