/*
 * Asks the user at most once per calendar day to turn notifications on. checkNoticeSwitch returns
 * early when notifications are already enabled, stores today's date in MMKV, then shows a dialog.
 * That dialog's button starts a notification permission request, and a denial opens the permission
 * settings screen.
 */
package com.talrera.module.common;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.fenrorel.agentclient.R;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NoticeDialog {
    public static final short MsgCenter = 0;
    public static final short Order = 10;
    public static final short Version = 100;

    /**
     * A grant does nothing further; a denial passes the denied list to the library's settings
     * screen.
     */
    private void requestNotificationPermission(Context context, View v) {
        XXPermissions.with(context)
                .permission("android.permission.NOTIFICATION_SERVICE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        XXPermissions.startPermissionActivity(context, permissions);
                    }
                });
    }

    /**
     * 显示通知弹窗
     */
    private void showNoticeDialog(Context context) {
        MessageDialog dialog =
                MessageDialog.newInstance().setLayoutRes(R.layout.ew)
                        .setOnClickListener(v -> {
                            requestNotificationPermission(context, v);
                        });
        // Other contexts show nothing, although today's date has already been recorded.
        if (context instanceof AppCompatActivity)
            dialog.showAllowingLoss(((AppCompatActivity) context).getSupportFragmentManager(), null);
    }


    /**
     * 检测是否开启了通知
     */
    public void checkNoticeSwitch(Context context, short fromWhere) {
        if (context == null) return;
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) return;

        MMKV mmkv = MMKV.defaultMMKV();
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        String notifyCk = "nt_ck_dt";
        // This fallback can never equal a six-digit yyMMdd string, so the first check shows the
        // dialog.
        String initDate = "00";
        // 上次弹出时间
        String lastShowTime = mmkv.decodeString(notifyCk, initDate);
        // 格式化当前日期
        String dateString = sdf.format(new Date());
        // 当天已经弹出过则直接 return
        if (dateString.equals(lastShowTime)) return;
        // 记录本次弹出的日期
        mmkv.encode(notifyCk, dateString);

        showNoticeDialog(context);
    }
}
