package com.talrera.module.myinfo;

import android.os.Bundle;

import com.talrera.module.common.MessageDialog;
import com.talrera.module.myinfo.personalinfo.PersonAvatarActivity;

/**
 * Asks whether to change the avatar; yes opens the avatar picker (system avatars or WeChat's).
 */
public class ChangeAvatarDialog extends MessageDialog {

    public static ChangeAvatarDialog newInstance() {
        ChangeAvatarDialog dialog = new ChangeAvatarDialog();
        dialog.setArguments(new Bundle());
        dialog.setTitle("更换头像").setMsg("选择一个系统头像，或使用微信头像").setButton("取消", "去选择");
        dialog.setOnClickListener(v -> PersonAvatarActivity.start(v.getContext()));
        return dialog;
    }
}
