/*
 * Adapts Retrofit's Callback to a BaseDateCallBack, forwarding the body, HTTP status and the
 * server's Date header on a response, or null, -1 and null on a transport failure.
 */
package com.talrera.net;

import com.talrera.module.app.App;
import com.talrera.module.base.BaseDateCallBack;
import com.talrera.util.ToastUtil;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetDateCallback<T> implements Callback<T> {
    private BaseDateCallBack<T> baseCallback;

    public NetDateCallback(BaseDateCallBack<T> baseCallback) {
        this.baseCallback = baseCallback;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The listener's exceptions are caught so that the network toast below is still shown.
        try {
            baseCallback.onResult(null, -1, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.showToast(App.mContext, "未连接到网络，请检查网络状态");
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        try {
            Date date = null;
            if (response != null) {
                // A missing or unparsable Date header leaves date null; Retrofit gives a null body
                // for non-2xx responses, so the listener must check the code.
                if (response.headers() != null && response.headers().getDate("Date") != null) {
                    date = response.headers().getDate("Date");
                }
            }

            baseCallback.onResult(response.body(), response.code(), date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
