package com.talrera.util;

import android.content.Context;
import android.text.TextUtils;

import com.talrera.constant.MyConstants;

public class SystemUtil {
    /** The device id the app reports: the OAID found at start, else the Android id. */
    public static String getIMEI(Context context) {
        return TextUtils.isEmpty(MyConstants.IMEI) ? APPUtils.getIMEI() : MyConstants.IMEI;
    }
}
