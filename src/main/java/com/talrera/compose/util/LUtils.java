package com.talrera.compose.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.talrera.compose.bean.PayReqV2;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class LUtils {

    public static boolean isNetworkAvailable(Activity activity) {
        if (activity == null) return false;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** PNG bytes of the bitmap, for share thumbnails; recycles it when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) bmp.recycle();
        return out.toByteArray();
    }

    /** The request's JSON fields as a map, to send as query parameters. */
    public static HashMap<String, Object> toMap(PayReqV2 req) {
        return new HashMap<>(JSON.parseObject(JSON.toJSONString(req)));
    }

    /** Full screen: hides the navigation bar until the user swipes it back. */
    public static void hideNavigationBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
