package com.talrera.compose.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrera.compose.bean.TRTCStatistics;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures the network to the game server: the time of a TCP connect to the IM server (-1 when it
 * fails) and the current network type. Blocks up to a second: call it off the main thread.
 */
public class PingManager {
    public static final PingManager INSTANCE = new PingManager();

    private PingManager() {
    }

    public TRTCStatistics ping() {
        int rtt = -1;
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(MyConstants.IM_HOST, MyConstants.IM_PORT), 1000);
            rtt = (int) ((System.nanoTime() - start) / 1_000_000);
        } catch (Exception ignored) {
        }
        return new TRTCStatistics(rtt, netType());
    }

    private static String netType() {
        ConnectivityManager cm = (ConnectivityManager) App.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "无网络";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
    }
}
