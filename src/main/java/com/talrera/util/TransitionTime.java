package com.talrera.util;

import android.icu.util.ChineseCalendar;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Time texts; server times are in seconds, local ones (System.currentTimeMillis) in ms. */
public class TransitionTime {
    private final long now;

    public TransitionTime(long nowMillis) {
        now = nowMillis;
    }

    /** Whole days between a time (s) and the reference time: "今天", "3天前". */
    public String twoDateDistanceOfDay(long seconds) {
        long days = (now - seconds * 1000) / 86400000L;
        return days <= 0 ? "今天" : days + "天前";
    }

    public static String convert(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** The day of a time in ms, "yyyy-MM-dd" (also the per-day key of MMKV flags). */
    public static String formartTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    public static String formartMillSecondTime(long ms) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(new Date(ms));
    }

    /** Presale ship date (s): the day only, or day and hour. */
    public static String formartPreSaleTime(long seconds, boolean dayOnly) {
        return convert(seconds, dayOnly ? "MM月dd日" : "MM月dd日HH:mm");
    }

    public static String formartLivePreview(long seconds) {
        return convert(seconds, "MM月dd日 HH:mm") + "开播";
    }

    public static String formatTimeRecord(long seconds) {
        return convert(seconds, "MM-dd HH:mm");
    }

    public static String formatGKTimeRecord(long seconds) {
        return convert(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Whether a popup is due. lastTime is when it was last shown (s, empty = never); frequency is the number of
     * days between two showings ("0" or empty = every time, "-1" = only once). type tells the caller's popup
     * (0 activity, 1 share, 2 room notice); all count in calendar days.
     */
    public static boolean needShowAct(String lastTime, String frequency, int type) {
        if (TextUtils.isEmpty(lastTime)) return true;
        int days;
        try {
            days = TextUtils.isEmpty(frequency) ? 0 : Integer.parseInt(frequency.trim());
        } catch (NumberFormatException e) {
            days = 0;
        }
        if (days < 0) return false;
        if (days == 0) return true;
        long last;
        try {
            last = Long.parseLong(lastTime.trim()) * 1000;
        } catch (NumberFormatException e) {
            return true;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(last);
        then.set(Calendar.HOUR_OF_DAY, 0);
        then.set(Calendar.MINUTE, 0);
        then.set(Calendar.SECOND, 0);
        then.add(Calendar.DATE, days);
        return System.currentTimeMillis() >= then.getTimeInMillis();
    }

    /** Whether today is in the Spring Festival period: from New Year's Eve to day lastDay of the first lunar month. */
    public static boolean isNewYear(int lastDay) {
        ChineseCalendar c = new ChineseCalendar();
        c.add(ChineseCalendar.DATE, 1);
        return c.get(ChineseCalendar.MONTH) == 0 && c.get(ChineseCalendar.IS_LEAP_MONTH) == 0
                && c.get(ChineseCalendar.DAY_OF_MONTH) <= lastDay + 1;
    }
}
