/*
 * Builds a login request from process-wide state and flattens it into a string map. The
 * constructor copies account data, device identifiers, push settings and version values from App,
 * MyConstants, MMKV, MixPushManager and APPUtils at construction time, so later changes to those
 * sources do not reach an existing instance. toMap then reflects over the public fields and uses
 * each field's own name as its map key, so renaming a field changes the key that is sent.
 */
package com.talrera.bean.other;

import com.fenrorel.agentclient.R;
import com.talrera.bean.Data;
import com.talrera.bean.account.Account;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.dorsavik.push.MixPushManager;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.util.HashMap;

public class LoginBean {

    public String loginType = "sysToken";
    public String openid;
    public String thirdType;
    public String thirdToken;
    public String accessToken;

    public String loginToken;
    public String nickName;
    public String avatar;
    public String ipv6;
    /**
     * imei
     */
    public String imei;
    public String pushToken;
    /**
     * 小米推送渠道：mi，鸿蒙hw，OPPOoppo，vivovivo，fcm
     */
    public String channelName;
    public String channelToken;
    /**
     * 蓝版本号
     * 苹果不用传
     */
    public String blVersion;
    public String requestId;
    public String appname;
    public String downFrom;

    public String version;
    public String platform;
    /**
     * 系统版本
     */
    public String system;
    /**
     * 运营商
     */
    public String phoneCarriers;

    /**
     * Account values are copied only when App.myAccount and its data are both non-null; otherwise
     * loginToken, nickName and avatar stay null and toMap leaves those keys out.
     */
    public LoginBean() {
        Account myAccount = App.myAccount;
        if (myAccount != null) {
            Data data = myAccount.data;
            if (data != null) {
                loginToken = data.token;
                nickName = data.nick;
                avatar = data.avatar;
            }
        }

        ipv6 = App.ipv6;
        imei = MyConstants.IMEI;

        // decodeString returns the given default when no push_token entry is stored, so a missing
        // entry yields an empty string rather than null.
        pushToken = MMKV.defaultMMKV().decodeString("push_token", "");
        channelName = MixPushManager.getInstance().getPushType();
        channelToken = MixPushManager.getInstance().getPushToken();

        blVersion = App.curVersion;
        // Built as current millis, an underscore, then the result of getRandomCharAndNumr(2), so
        // two beans made in the same millisecond differ only by that suffix.
        requestId = System.currentTimeMillis() + "_" + APPUtils.getRandomCharAndNumr(2);
        appname = App.app.getString(R.string.l2);
        downFrom = App.downLoadUrl;
        // Same source as blVersion, so both keys carry App.curVersion.
        version = App.curVersion;
        platform = "Android";

        system = App.system;
        phoneCarriers = APPUtils.getPhoneCarriers();
    }

    /**
     * getFields returns the public fields of the runtime class, inherited ones included, so public
     * fields added by a subclass are sent too, while private fields never are. Key order is not
     * kept because a HashMap is used. If reflection throws, the stack trace is printed and the
     * entries gathered so far are returned.
     */
    public HashMap<String, String> toMap() {
        Field[] fields = getClass().getFields();
        HashMap<String, String> map = new HashMap<>();
        try {
            for (Field field : fields) {
                Object o = field.get(this);
                // Null fields are skipped, so absent values are omitted instead of being sent as
                // the text null.
                if (field.get(this) != null) {
                    map.put(field.getName(), o.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
