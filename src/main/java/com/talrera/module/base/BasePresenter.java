package com.talrera.module.base;

import android.content.Context;

import com.talrera.module.app.App;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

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

    /**
     * The presenter of a screen declared as Screen<Model, Presenter>: made from the second type
     * argument and handed the Retrofit model of the first and the screen as its view; null for a
     * screen without those two type arguments.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <P extends BasePresenter> P of(Object screen, Context context) {
        Type type = screen.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) return null;
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        if (args.length < 2) return null; // a view-binding screen: its one type argument is the binding
        try {
            P presenter = ((Class<P>) args[1]).newInstance();
            presenter.setMV(context, App.retrofit.create((Class) args[0]), screen);
            return presenter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
