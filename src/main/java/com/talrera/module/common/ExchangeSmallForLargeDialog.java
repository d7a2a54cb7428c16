package com.talrera.module.common;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.talrera.bean.other.EnterRoomInfo;

/**
 * Shown from the doll button of a room whose dolls are won to be exchanged (dollToDoll): the room's
 * doll and how the exchange works.
 */
public class ExchangeSmallForLargeDialog extends PopupDialog {
    private EnterRoomInfo.RoomInfo room;

    public static ExchangeSmallForLargeDialog newInstance(EnterRoomInfo.RoomInfo room) {
        ExchangeSmallForLargeDialog dialog = new ExchangeSmallForLargeDialog();
        dialog.room = room;
        return dialog;
    }

    @Override
    protected void build(LinearLayout card) {
        if (room == null) {
            dismissAllowingStateLoss();
            return;
        }
        card.addView(text("小娃换大娃", 18, 0xFF333333, true));
        addImage(card, TextUtils.isEmpty(room.dollCover) ? room.icon : room.dollCover, 160, 160);
        if (!TextUtils.isEmpty(room.name)) card.addView(text(room.name, 15, 0xFF333333, false));
        card.addView(text("在本房间抓中的娃娃，可以在我的娃娃中兑换成更大的娃娃", 13, 0xFF666666, false));
        addButtons(card, button("知道了", true, v -> dismissAllowingStateLoss()));
    }
}
