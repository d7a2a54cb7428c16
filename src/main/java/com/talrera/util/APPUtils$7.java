package com.talrera.util;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenrorel.agentclient.R;
import com.talrera.bean.PlayingGameInfo;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.Tcallback;

import de.greenrobot.event.EventBus;

//查询是否有正在进行中的游戏，有则弹窗提示
class APPUtils$7 extends Tcallback<BaseEntity<PlayingGameInfo>> {
    /**
     * A one-element array lets this callback hand a result back to the caller. It is only ever set
     * to false here, when the server's game record is older than 60 seconds.
     */
    final boolean[] hasPlayingGame;
    final Context context;
    final boolean enterRoom;
    final WaWaListInfo roomInfo;
    final FragmentActivity activity;

    APPUtils$7(boolean[] hasPlayingGame, Context context, boolean enterRoom, WaWaListInfo roomInfo, FragmentActivity activity) {
        this.hasPlayingGame = hasPlayingGame;
        this.context = context;
        this.enterRoom = enterRoom;
        this.roomInfo = roomInfo;
        this.activity = activity;
    }

    /**
     * The callback does nothing when rsp is null, the code is not 200, or data is null. The local
     * game state and hasPlayingGame are then left untouched.
     */
    public void onCallback(BaseEntity<PlayingGameInfo> rsp, int id) {
        if(null != rsp && rsp.code == 200) {
            if(null != rsp.data) {
                // rsp.data.time is compared in seconds. For example, now = 1000 and time = 930
                // gives 70 > 60, so the record counts as stale and is cleared without showing a
                // dialog.
                if(System.currentTimeMillis() / 1000L - (long)rsp.data.time > 60L) {
                    MyContext.gameState.clearLocalGameInfo();
                    this.hasPlayingGame[0] = false;
                } else {
                    String msg = this.context.getString(R.string.e_, new Object[]{this.enterRoom?"\u8fdb\u5165":"\u9884\u7ea6"});
                    String okButton = this.enterRoom?"\u8fdb\u5165":"\u7ee7\u7eed\u9884\u7ea6";
                    // The dialog is kept in the static APPUtils.messageDialog, which replaces any
                    // earlier reference.
                    APPUtils.messageDialog = MessageDialog.newCleanIns().setTitle("\u6709\u6b63\u5728\u8fdb\u884c\u4e2d\u7684\u6e38\u620f").setMsg(msg);
                    // keep gives two buttons. Otherwise singleButton() leaves one button, whose
                    // handler takes the !keep path below.
                    if(rsp.data.keep) {
                        APPUtils.messageDialog.setButton("\u8fd4\u56de\u6e38\u620f\u623f\u95f4", okButton);
                    } else {
                        APPUtils.messageDialog = APPUtils.messageDialog.singleButton().setButton("", "\u8fd4\u56de\u6e38\u620f\u623f\u95f4");
                    }

                    APPUtils.messageDialog.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if(!rsp.data.keep) {
                                APPUtils.h(context);
                            } else if(enterRoom) {
                                WaWaLiveRoomActivity.start(context, roomInfo);
                            } else {
                                EventBus.getDefault().post(Integer.valueOf(2023));
                            }

                            // Local game info is cleared on every positive click, but never by the
                            // negative listener.
                            MyContext.gameState.clearLocalGameInfo();
                        }
                    }).setNegativeListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            APPUtils.h(context);
                        }
                    }).showAllowingLoss(this.activity.getSupportFragmentManager(), (String)null);
                }
            }
        }
    }
}
