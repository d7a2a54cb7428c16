/*
 * Shows a room's prize pool as a three-column grid and runs the face-down flip when leftTime is
 * positive. initData restores room and leftTime from the arguments if the fields are empty, binds
 * the adapter, requests the pool by dollId and, in face-down mode, starts a countdown. A card tap
 * or the end of the countdown calls openCard. openCard asks the server to open a card, passes the
 * result to the WaWaFragment that hosts the parent FlipCardDialog, and then closes that dialog.
 * The opened flag allows only one open request at a time.
 */
package com.talrera.module.flipCard;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardJCInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.wawajiLive.WaWaFragment;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;

/**
 * 奖池展示 page of FlipCardDialog. With leftTime > 0 (after a missed catch) the pool lies face down:
 * the player turns one card before the countdown ends, or one is turned automatically, and the
 * room shows the result.
 */
public class FlipCardChiFragment extends BaseFragment {
    private EnterRoomInfo.RoomInfo room;
    private int leftTime;
    private CountDownTimer timer;
    private boolean opened;

    public static FlipCardChiFragment newInstance(EnterRoomInfo.RoomInfo room, int leftTime) {
        FlipCardChiFragment fragment = new FlipCardChiFragment();
        Bundle args = new Bundle();
        args.putSerializable("room", room);
        args.putInt("leftTime", leftTime);
        fragment.setArguments(args);
        fragment.room = room;
        fragment.leftTime = leftTime;
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fr_flip_card_chi;
    }

    @Override
    protected void initData() {
        // newInstance sets the fields directly, so they are null only on an instance rebuilt from
        // its arguments.
        if (room == null) { // rebuilt by its pager: the room comes back from the arguments
            room = (EnterRoomInfo.RoomInfo) getArguments().getSerializable("room");
            leftTime = getArguments().getInt("leftTime");
        }
        // For example, leftTime 15 gives face-down cards with a 15-second countdown, while 0 gives
        // face-up cards that open a detail dialog on tap.
        boolean faceDown = leftTime > 0;
        RecyclerAdapter<FlipCardJCInfo.GoodsInfo> adapter = new RecyclerAdapter<FlipCardJCInfo.GoodsInfo>(getContext(), R.layout.item_flip_card) {
            @Override
            protected void convert(BaseViewHolder helper, FlipCardJCInfo.GoodsInfo item) {
                helper.setVisible(R.id.iv_flip_doll, !faceDown);
                helper.setVisible(R.id.iv_flip_level, !faceDown);
                if (faceDown) {
                    helper.setText(R.id.tv_flip_name, "点击翻牌");
                    // The chosen position is sent as a string index into the loaded list; for
                    // example, the third card sends "2".
                    helper.setOnItemClickListener(v -> openCard(String.valueOf(getData().indexOf(item)), 0));
                } else {
                    helper.setImageUrl(R.id.iv_flip_level, item.levelIcon);
                    helper.setImageUrl(R.id.iv_flip_doll, item.dollImg);
                    helper.setText(R.id.tv_flip_name, item.dollName);
                    helper.setOnItemClickListener(v -> FlipCardDetailDialog.Companion.newInstance(item).showAllowingLoss(getChildFragmentManager(), null));
                }
            }
        };
        RecyclerView list = getView().findViewById(R.id.rv_flip_pool);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(adapter);
        App.retrofit.create(DollService.class).reqFlipCardJiangChi(room.dollId).enqueue(new Tcallback<BaseEntity<FlipCardJCInfo>>(this) {
            @Override
            public void onCallback(BaseEntity<FlipCardJCInfo> entity, int code) {
                // Only a successful response fills the grid; on failure the grid stays empty.
                if (code > 0) adapter.setNewData(entity.data.list);
            }
        });
        // Face-up mode never creates the timer. openCard is wired only to face-down items and to
        // this timer, so timer is set whenever openCard runs.
        if (!faceDown) return;
        TextView tip = getView().findViewById(R.id.tv_flip_tip);
        // leftTime is in seconds and is converted to milliseconds; the tip updates once a second
        // with the whole seconds left.
        timer = new CountDownTimer(leftTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tip.setText(millisUntilFinished / 1000 + "秒后自动翻牌");
            }

            @Override
            public void onFinish() {
                // Passing no position with autoFlip 1 leaves the choice of card to the server.
                openCard(null, 1);
            }
        }.start();
    }

    /** Turns the card at the chosen position, or any card when autoFlip is 1; once per countdown. */
    private void openCard(String selBoxes, int autoFlip) {
        // Stops a second tap, or the timer firing just after a tap, from sending another open
        // request.
        if (opened) return;
        opened = true;
        // Cancelling the countdown first means no automatic flip can follow a manual one.
        timer.cancel();
        // The parent dialog is read now, while this fragment is attached, and the callback uses
        // that reference.
        FlipCardDialog dialog = (FlipCardDialog) getParentFragment();
        App.retrofit.create(DollService.class).reqOpenFlipCard(room.dollId, selBoxes, autoFlip).enqueue(new Tcallback<BaseEntity<FlipCardJCInfo>>() {
            @Override
            public void onCallback(BaseEntity<FlipCardJCInfo> entity, int code) {
                if (code > 0) {
                    ((WaWaFragment) dialog.getParentFragment()).showFlipCardResultDialog(entity.data, 10, dialog.getTradingCatch());
                    dialog.dismissAllowingStateLoss();
                } else {
                    // Clearing the flag lets the player tap again. The countdown stays cancelled,
                    // so no automatic flip follows a failed request.
                    opened = false;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // timer is null in face-up mode.
        if (timer != null) timer.cancel();
        super.onDestroyView();
    }
}
