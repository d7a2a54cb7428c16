/*
 * newInstance builds this subclass and gives it an empty Bundle as its arguments before returning
 * it.
 */
package com.zalnelin.quzhua.dialog;

import android.os.Bundle;

/**
 * This flavour's name for the app's com.talrera.module.common.MessageDialog.
 */
public class MessageDialog extends com.talrera.module.common.MessageDialog {

    public static MessageDialog newInstance() {
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }
}
