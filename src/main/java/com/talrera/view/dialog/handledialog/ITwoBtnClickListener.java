package com.talrera.view.dialog.handledialog;

import android.app.Dialog;

/**
 * Buttons of a two-button plain dialog, reported with the dialog's action code.
 */
public interface ITwoBtnClickListener {
    void onClickLeftBtn(int code, Dialog dialog);

    void onCLickRightBtn(int code, Dialog dialog);
}
