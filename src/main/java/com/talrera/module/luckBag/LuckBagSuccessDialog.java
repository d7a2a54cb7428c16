/*
 * Shows the prize won in a lucky-bag room and offers another round while a countdown runs. Every
 * way of closing ends in the dismiss listener set in onCreate. The again flag decides what it
 * reports: only the again button and the early close set the flag, so every other dismissal
 * reports giving up. result and listener are held only in fields set by newInstance.
 */
package com.talrera.module.luckBag;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrorel.agentclient.R;
import com.talrera.bean.live.GameResultIq;
import com.talrera.module.base.CompatDialog;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.ITwoBtnClick2Listener;

/**
 * Prize won from a lucky-bag room. "再来一局" reports 999 to the listener; closing, giving up or the
 * countdown running out reports the left button with 1 (give up the machine).
 */
public class LuckBagSuccessDialog extends CompatDialog {
    private GameResultIq result;
    private ITwoBtnClick2Listener listener;
    private CountDownTimer timer;
    /**
     * True only after "再来一局" or the early close; while true, the dismiss listener sends nothing.
     */
    private boolean again;

    public static LuckBagSuccessDialog newInstance(GameResultIq result, ITwoBtnClick2Listener listener) {
        LuckBagSuccessDialog dialog = new LuckBagSuccessDialog();
        dialog.setArguments(new Bundle());
        dialog.result = result;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_luck_bag_success;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.hh);
        // The give-up button and the countdown's end both close the dialog without setting again,
        // so each reaches this call.
        setOnDismissListening(() -> {
            if (!again) listener.onClickLeftBtn(1, this);
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog rebuilt without its fields closes at once. Setting again first keeps the
        // dismiss listener from calling a null listener.
        if (result == null || listener == null) {
            again = true;
            dismissAllowingStateLoss();
            return;
        }
        again = false;
        GameResultIq.Hit hit = result.hit;
        ImageUtil.loadInto(this, hit.dollicon, (ImageView) view.findViewById(R.id.iv_luck_doll));
        // With a level, its name comes before the doll's name; for example, level "A" and doll
        // "Bear" give "A Bear".
        String name = hit.goodsLevel == null ? hit.dollname : hit.goodsLevel.name + " " + hit.dollname;
        ((TextView) view.findViewById(R.id.tv_luck_name)).setText(name);
        view.findViewById(R.id.tv_luck_give_up).setOnClickListener(v -> dismissAllowingStateLoss());
        TextView againView = view.findViewById(R.id.tv_luck_again);
        againView.setOnClickListener(v -> {
            again = true;
            // The right button is reported with 999 before closing, and again is already true, so
            // the dismiss that follows adds no give-up report.
            listener.onClickRightBtn(999, this);
            dismissAllowingStateLoss();
        });
        // A leftTime of 0 or below falls back to 10 seconds. For example, leftTime 5 makes the
        // button count down from about 5s.
        int seconds = result.leftTime > 0 ? result.leftTime : 10;
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                againView.setText("再来一局 " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // A timeout closes without setting again, so it counts as giving up.
                dismissAllowingStateLoss();
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        timer.cancel();
        super.onDestroyView();
    }
}
