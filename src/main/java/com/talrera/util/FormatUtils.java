package com.talrera.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts (arguments in ms), countdown texts (arguments in s) and small text helpers. */
public class FormatUtils {
    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    public static String transformToDateYMDHM(long ms) {
        return format("yyyy.MM.dd HH:mm", ms);
    }

    public static String transformToDateYMDHMSS(long ms) {
        return format("yyyy.MM.dd HH:mm:ss", ms);
    }

    public static String transformToDateY_M_D(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    public static String transformToDateY_M_D_H_m(long ms) {
        return format("yyyy-MM-dd HH:mm", ms);
    }

    public static String transformToDateY_M_D_H_M_S(long ms) {
        return format("yyyy-MM-dd HH:mm:ss", ms);
    }

    /** Time left before a caught doll expires, e.g. "3天后过期", "5小时后过期". */
    public static String countdownDay(long seconds) {
        long days = seconds / 86400, hours = seconds / 3600;
        if (days > 0) return days + "天后过期";
        if (hours > 0) return hours + "小时后过期";
        return Math.max(1, seconds / 60) + "分钟后过期";
    }

    /** Time left before a doll chip expires, e.g. "2天5小时后过期". */
    public static String countdownDayForPiece(long seconds) {
        long days = seconds / 86400, hours = seconds % 86400 / 3600;
        if (days > 0) return days + "天" + hours + "小时后过期";
        return countdownDay(seconds);
    }

    public static void copyText(Context context, String text) {
        APPUtils.copyToClipboard(context, text);
    }

    /** The goods type of a purchase item, by its charge type (4 week card, 5 month card, 10 with a doll). */
    public static String getPurchaseItemType(int chargeType) {
        switch (chargeType) {
            case 4:
                return "周卡";
            case 5:
                return "月卡";
            case 10:
                return "送娃娃";
            default:
                return "金币";
        }
    }

    public static boolean verifyPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String getStringRandom(int length) {
        return APPUtils.getRandomCharAndNumr(length);
    }
}
