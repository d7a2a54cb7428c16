package com.dorsavik.ukaka.module.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.talrera.compose.bean.ShareRespond;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.net.DollService;

import java.lang.reflect.ParameterizedType;

import de.greenrobot.event.EventBus;

/**
 * Base of the view-binding screens: inflates the binding class given as the type argument,
 * registers for EventBus events, then runs initData.
 */
public abstract class BaseKtActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB viewBinding;
    private Dialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class<?> c = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            viewBinding = (VB) c.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        setContentView(viewBinding.getRoot());
        EventBus.getDefault().register(this);
        initData();
    }

    protected void initData() {
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    public void onEventMainThread(MsgEvent event) {
    }

    public void onEventMainThread(ShareRespond respond) {
    }

    public BaseKtActivity<VB> getActivity() {
        return this;
    }

    public DollService getApi() {
        return App.retrofit.create(DollService.class);
    }

    public void showView(View... views) {
        for (View v : views) v.setVisibility(View.VISIBLE);
    }

    public void hideView(View... views) {
        for (View v : views) v.setVisibility(View.GONE);
    }

    public void showLoadingProgress() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!isFinishing()) loadingDialog.show();
    }

    public void dismissLoadingProgress() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingProgress();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
