/*
 * Butter Knife binding for MyNickActivity: it binds the name EditText, attaches a TextWatcher that
 * forwards text changes to afterTextChanged, and routes clicks on R.id.dy to onViewClicked. The
 * view and the watcher are kept in fields so unbind can remove exactly the listeners it added and
 * clear the activity's field.
 */
package com.talrera.module.myinfo.personalinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class MyNickActivity_ViewBinding implements Unbinder {
    private MyNickActivity target;
    private View nameView;
    private TextWatcher nameWatcher;
    private View confirmView;

    @UiThread
    public MyNickActivity_ViewBinding(MyNickActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyNickActivity_ViewBinding(final MyNickActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.lo, "field 'etName' and method 'afterTextChanged'");
        target.etName = Utils.castView(view, R.id.lo, "field 'etName'", EditText.class);
        nameView = view;
        // Only onTextChanged forwards; the other two callbacks are empty, so newNick is refreshed
        // inside each change rather than in TextWatcher.afterTextChanged.
        nameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The CharSequence is cast to Editable to match the parameter type of the target
                // method.
                target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(nameWatcher);
        view = Utils.findRequiredView(source, R.id.dy, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyNickActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;

        ((TextView) nameView).removeTextChangedListener(nameWatcher);
        nameWatcher = null;
        nameView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
