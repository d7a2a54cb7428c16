package com.talrera.common.share.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talrera.util.ToastUtil;

public class ShareHelper {
    /** Whether WeChat is on the phone; with toast, a missing WeChat is also told to the user. */
    public static boolean isWechatInstalled(Activity activity, boolean toast) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            if (toast) ToastUtil.showToast(activity, "请先安装微信");
            return false;
        }
    }
}
