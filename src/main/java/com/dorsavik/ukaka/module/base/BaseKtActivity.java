package com.dorsavik.ukaka.module.base;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.talrera.compose.bean.ShareRespond;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BasePresenter;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the view-binding screens: a BaseActivity whose content is the binding class given as the
 * type argument (inflated instead of a layout id); EventBus and initData as for the other screens.
 */
public abstract class BaseKtActivity<VB extends ViewBinding> extends BaseActivity<Object, BasePresenter<?, ?>> {
    public VB viewBinding;

    @Override
    @SuppressWarnings("unchecked")
    protected void setContent() {
        try {
            Class<?> c = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            viewBinding = (VB) c.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        setContentView(viewBinding.getRoot());
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void initData() {
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    public void onEventMainThread(ShareRespond respond) {
    }

    @Override
    public BaseKtActivity<VB> getActivity() {
        return this;
    }
}
