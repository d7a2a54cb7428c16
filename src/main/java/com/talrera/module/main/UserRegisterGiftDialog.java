package com.talrera.module.main;

import android.os.Bundle;

import com.talrera.bean.RegisterChannelAward;
import com.talrera.module.common.MessageDialog;

/**
 * Home popup telling a newly registered user that the channel's register award was paid out.
 */
public class UserRegisterGiftDialog extends MessageDialog {

    public static UserRegisterGiftDialog newInstance(RegisterChannelAward.RegAwardInfo info) {
        UserRegisterGiftDialog dialog = new UserRegisterGiftDialog();
        dialog.setArguments(new Bundle());
        dialog.setTitle("新人注册礼包").setMsg("注册奖励已发放到你的账户，快去抓娃娃吧！").singleButton().setButton("", "开心收下");
        return dialog;
    }
}
