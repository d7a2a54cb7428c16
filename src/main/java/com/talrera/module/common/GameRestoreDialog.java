package com.talrera.module.common;

import android.widget.LinearLayout;

import com.talrera.bean.other.GameRestoreMode;
import com.talrera.module.base.MyContext;
import com.talrera.util.APPUtils;

/**
 * Home popup when the server still has an unfinished game of the user: goes back to that game's
 * room, or to the doll list when this device no longer knows the room.
 */
public class GameRestoreDialog extends PopupDialog {

    /** mode: the server's state of the game; the home screen queues only restorable states. */
    public static GameRestoreDialog newInstance(GameRestoreMode mode) {
        return new GameRestoreDialog();
    }

    @Override
    protected void build(LinearLayout card) {
        card.addView(text("游戏未结束", 18, 0xFF333333, true));
        card.addView(text("你有一局游戏还没有结束，是否回到房间？", 14, 0xFF666666, false));
        addButtons(card, button("稍后", false, v -> dismissAllowingStateLoss()), button("回到房间", true, v -> {
            if (MyContext.gameState.gameInfo != null) APPUtils.backToGameRoom(getActivity());
            else APPUtils.jumpUrl(getActivity(), "app://mydolls");
            dismissAllowingStateLoss();
        }));
    }
}
