/*
 * Fragment base for ButterKnife-bound layouts. onAttach keeps the host, and onCreateView inflates
 * and binds the subclass's layout. onViewCreated then builds the presenter through
 * BasePresenter.of and calls initData, so initData can rely on both the bound views and
 * mPresenter. The loading helpers forward to the host's dialog when the host is a BaseActivity.
 */
package com.talrera.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;



import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates setContentView's layout, binds its views, makes the
 * presenter of BaseFragment<Model, Presenter> subclasses, then runs initData.
 */
public abstract class BaseFragment<M, P extends BasePresenter> extends Fragment {
    protected FragmentActivity fragmentActivity;
    protected BaseActivity mActivity;
    protected Context mContext;
    protected P mPresenter;

    protected abstract int setContentView();

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be a FragmentActivity; any other host makes this cast throw
        // ClassCastException.
        fragmentActivity = (FragmentActivity) context;
        // For any other host mActivity stays null, and the loading helpers then do nothing.
        if (context instanceof BaseActivity) mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null for fragments whose superclass lacks the Model and Presenter type arguments.
        mPresenter = BasePresenter.of(this, mContext);
        initData();
    }

    public void show(View... views) {
        for (View v : views) v.setVisibility(View.VISIBLE);
    }

    public void hide(View... views) {
        for (View v : views) v.setVisibility(View.GONE);
    }

    public <T extends View> T findViewById(int id) {
        // Works only while the view exists, between onCreateView and onDestroyView; outside that
        // window getView is null.
        return getView().findViewById(id);
    }

    public void showLoadingProgress() {
        if (mActivity != null) mActivity.showLoadingProgress();
    }

    public void invisiable(View... views) {
        for (View v : views) v.setVisibility(View.INVISIBLE);
    }

    public void dismissLoadingProgress() {
        if (mActivity != null) mActivity.dismissLoadingProgress();
    }
}
