/*
 * Adapts Retrofit's two outcomes to a single BaseCallBack.onResult call. It also catches any
 * exception the callback throws, so that exception never reaches Retrofit.
 */
package com.talrera.net;

import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Passes Retrofit results to a BaseCallBack: the body and HTTP code, or null and -1 on failure. */
public class NetCallback<T> implements Callback<T> {
    private final BaseCallBack<T> baseCallback;

    public NetCallback(BaseCallBack<T> baseCallback) {
        this.baseCallback = baseCallback;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            // An exception thrown by the callback is only printed, and the network toast still
            // appears.
            baseCallback.onResult(null, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.showToast(App.mContext, "未连接到网络，请检查网络状态");
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            // Retrofit gives a null body for a non-2xx response, so a 404, for example, arrives as
            // (null, 404).
            baseCallback.onResult(response.body(), response.code());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
