/*
 * Dialog fragment base that inflates the subclass's layout without attaching it to the container
 * and binds it with ButterKnife. Bound fields are therefore ready by onViewCreated.
 */
package com.talrera.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.ButterKnife;

/**
 * Java twin of CompatDialogK: the dialog's view comes from getLayoutResource and is bound by
 * ButterKnife.
 */
public abstract class CompatDialog extends ExposedDialogFragment {

    protected abstract int getLayoutResource();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void showView(View... views) {
        for (View v : views) v.setVisibility(View.VISIBLE);
    }
}
