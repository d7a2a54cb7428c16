package com.talrera.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Plain dialog shown by DialogUtils: no title, transparent window, content set by the caller.
 */
public class EasyDialog extends Dialog {

    public EasyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void dismissDialog() {
        if (isShowing()) dismiss();
    }

    /** Shows the dialog if hidden, dismisses it if shown. */
    public void toggleDialog() {
        if (isShowing()) dismiss();
        else show();
    }
}
