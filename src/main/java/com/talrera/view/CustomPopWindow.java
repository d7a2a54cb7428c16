package com.talrera.view;

import android.widget.PopupWindow;

/**
 * Popup of the live room that closes through dissmiss().
 */
public class CustomPopWindow extends PopupWindow {
    public void dissmiss() {
        if (isShowing()) dismiss();
    }
}
