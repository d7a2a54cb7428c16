package com.talrera.module.base;

import android.content.Context;

/**
 * Base of the MVP presenters: the screen hands over its Retrofit model and itself as the view.
 */
public abstract class BasePresenter<M, V> {
    protected Context mContext;
    protected M mModule;
    protected V mView;

    public void setMV(Context context, M model, V view) {
        mContext = context;
        mModule = model;
        mView = view;
        initRequest();
    }

    protected abstract void initRequest();
}
