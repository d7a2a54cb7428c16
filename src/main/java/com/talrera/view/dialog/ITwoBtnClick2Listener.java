package com.talrera.view.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Buttons of a two-button result dialog, reported with the dialog's action code.
 */
public interface ITwoBtnClick2Listener {
    void onClickLeftBtn(int code, DialogFragment dialog);

    void onClickRightBtn(int code, DialogFragment dialog);
}
