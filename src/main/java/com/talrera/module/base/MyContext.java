package com.talrera.module.base;

import android.app.Activity;

import com.talrera.bean.im.UserCouponIq;
import com.talrera.bean.other.Announcement;
import com.talrera.module.wawajiLive.GameState;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime state shared by the screens: the game in progress and the server's flags.
 */
public class MyContext {
    public static GameState gameState = new GameState();
    public static List<Integer> bajiRecord = new ArrayList<>();
    public static boolean maintain;
    public static String shareType = "";
    public static boolean needUpdateCredit;
    public static boolean isBjRestoreTimeOut;
    public static boolean showAfterPlayDialog;
    public static boolean showWxPay;
    public static UserCouponIq afterPlay;
    public static List<Announcement.Bean> announcement;
    /** The screens now open, oldest first; kept by BaseActivity. */
    static final List<Activity> activities = new ArrayList<>();

    /** Closes the claw-machine room screens. */
    public static void finishRoomActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            String name = activity.getClass().getSimpleName();
            if (name.equals("WaWaLiveRoomActivity") || name.equals("WawaLiveAgoraActivity")) activity.finish();
        }
    }
}
