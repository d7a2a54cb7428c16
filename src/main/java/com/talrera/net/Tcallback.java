/*
 * Collapses each Retrofit outcome into one onCallback(data, code) call, where code is 200 on
 * success and negative on failure. Results are dropped when the optional LifecycleOwner is below
 * CREATED, such as after it is destroyed. Response bodies must be BaseEntity; the server's
 * business code decides toasts and, when data is null, the reported code. The fluent setters
 * return this and must be applied before the call completes, because onResponse reads the flags.
 */
package com.talrera.net;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class Tcallback<T> implements Callback<T> {

    /**
     * ERROR marks transport failures, non-200 HTTP statuses and non-BaseEntity bodies; DATA_ERROR
     * is the upper bound of codes reported for null data.
     */
    public static final int ERROR = -1;//网络错误
    public static final int DATA_ERROR = -2;//数据错误，且没有错误信息

    private boolean showToast = true; //是否显示toast
    private boolean acceptNullData = false; //是否接受空数据
    private boolean showSmsToast = false; //是否显示sms的toast
    private boolean lifeCycleable = true; //是否支持生命周期处理,遇到特殊不想支持的用这个，true支持，false不支持
    private LifecycleOwner ctx;
    /**
     * Business codes whose message toast is suppressed; null suppresses none.
     */
    private List<Integer> ignoreCode;
    private Object extra; //用来随便放置一些额外参数

    public Tcallback(LifecycleOwner ctx) {
        this.ctx = ctx;
    }

    public Tcallback() {

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (lifeCycleable) {
            // isAtLeast(CREATED) is false for DESTROYED and INITIALIZED, so a finished screen
            // receives nothing.
            if (ctx != null && !ctx.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) return;
        }
        LogUtil.d("Tcallback" + t.getMessage());
        // Failure hands subclasses an empty BaseEntity cast to T rather than null, so T must
        // accept a BaseEntity.
        onCallback((T) new BaseEntity<>(), ERROR);
        ToastUtil.showToast(App.mContext, "网络不给力");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (lifeCycleable) {
            if (ctx != null && !ctx.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) return;
        }
        // Any status other than exactly 200, including other 2xx codes, reports ERROR with null
        // data.
        if (response.code() != 200) {
            onCallback(null, ERROR);
            ToastUtil.showToast(App.mContext, "请求失败");
            return;
        }

        T body = response.body();
        // A null body also fails this instanceof check and is reported as ERROR.
        if (!(body instanceof BaseEntity)) {
            onCallback(null, ERROR);
            LogUtil.d(this.getClass().getSimpleName() + "的泛型T须是BaseEntity");
            return;
        }

        BaseEntity baseEntity = (BaseEntity) body;
        if (baseEntity != null && response.headers() != null) {
            baseEntity.date = response.headers().getDate("Date");

        }
        //需要特殊code处理的不弹toast
        if (baseEntity == null) {
            baseEntity = new BaseEntity();
            baseEntity.code = DATA_ERROR;
            baseEntity.msg = "数据错误";
            if (response.headers() != null) {
                baseEntity.date = response.headers().getDate("Date");
            }
        } else if (showToast && baseEntity.code != 200 && !TextUtils.isEmpty(baseEntity.msg)) {
            int code = baseEntity.code;
            // Codes 304, 302 and 1318 never toast, -8 toasts only after showSMSToast(true), and
            // any code in ignoreCode is skipped.
            if (code != 304 && code != 302 && code != 1318) {

                if (code != -8 || code == -8 && showSmsToast) {
                    if (ignoreCode == null || !ignoreCode.contains(code)) {
                        ToastUtil.show(baseEntity.msg);
                    }
                }
            }
        }
        if (baseEntity.data == null) {
            if (acceptNullData && baseEntity.code == 200) {
                onCallback((T) baseEntity, 200);
            } else {
                // Null data maps the business code to a value no greater than -2: code 200 without
                // acceptNullData gives -200, 500 gives -500, and 0 or -1 both give -2.
                onCallback((T) baseEntity, Math.min(-Math.abs(baseEntity.code), DATA_ERROR));
            }
        } else {
            // The HTTP status is 200 here, so this always reports 200 without checking
            // baseEntity.code; callers must read the code inside data.
            onCallback((T) baseEntity, Math.abs(response.code()));
        }
    }

    public abstract void onCallback(T data, int code);

    public Tcallback<T> showToast(boolean show) {
        this.showToast = show;
        return this;
    }

    public Tcallback<T> showSMSToast(boolean show) {
        this.showSmsToast = show;
        return this;
    }

    public Tcallback<T> acceptNullData(boolean acceptNullData) {
        this.acceptNullData = acceptNullData;
        return this;
    }

    public Tcallback<T> setIgnoreCode(List<Integer> list) {
        this.ignoreCode = list;
        return this;
    }

    public Tcallback<T> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public Object getExtra() {
        return this.extra;
    }

}
