/*
 * Binds QuestionActivity's six views by id and forwards clicks on the feedback view to its
 * onClick, undoing both in unbind. Every lookup is required, so a missing id fails binding with
 * the quoted field description. Only the feedback view is clickable, so it is the one view this
 * object keeps for unbind; a second unbind throws.
 */
package com.talrera.module.customerService;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class QuestionActivity_ViewBinding implements Unbinder {
    private QuestionActivity target;

    private View feedbackView;

    @UiThread
    public QuestionActivity_ViewBinding(QuestionActivity target) {
        // Searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
        this.target = target;

        View view;
        target.mCvAvatarQ = Utils.findRequiredViewAsType(source, R.id.jo, "field 'mCvAvatarQ'", ImageView.class);
        target.mTvNameQ = Utils.findRequiredViewAsType(source, R.id.aif, "field 'mTvNameQ'", TextView.class);
        target.mTvDateQ = Utils.findRequiredViewAsType(source, R.id.af2, "field 'mTvDateQ'", TextView.class);
        target.mTvStatusQ = Utils.findRequiredViewAsType(source, R.id.aly, "field 'mTvStatusQ'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ag7, "field 'mTvFeedback' and method 'onClick'");
        target.mTvFeedback = Utils.castView(view, R.id.ag7, "field 'mTvFeedback'", TextView.class);
        // Kept so unbind can clear the listener after the target's mTvFeedback field has been
        // nulled.
        feedbackView = view;
        // Debouncing turns a quick burst of taps into one onClick call, so the appeal screen is
        // started once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.callbackFrame = Utils.findRequiredView(source, R.id.em, "field 'callbackFrame'");
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCvAvatarQ = null;
        target.mTvNameQ = null;
        target.mTvDateQ = null;
        target.mTvStatusQ = null;
        target.mTvFeedback = null;
        target.callbackFrame = null;

        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
