package com.talrera.module.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.talrera.bean.im.NextDollChangeIq;
import com.talrera.bean.im.PopImgIq;
import com.talrera.bean.live.GameRankIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.common.MessageDialog;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: sets the layout of getContentView, binds its views, makes the
 * presenter of BaseActivity<Model, Presenter> subclasses, registers for EventBus events, then
 * runs initData.
 */
public abstract class BaseActivity<M, P extends BasePresenter> extends AppCompatActivity {
    /** Gold-chat banners waiting to be shown, oldest first. */
    public static List<Object> goldList = new ArrayList<>();
    public static boolean isVisiblePersonalCenter;
    public static boolean isClickPersonalCenter;

    protected Context mContext;
    protected P mPresenter;
    public PopImgIq popImgIq;
    public DialogFragment nextDollChangeDialog;
    private Dialog loadingDialog;

    protected abstract int getContentView();

    protected abstract void initData();

    protected int getStatusColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        MyContext.activities.add(this);
        if (getStatusColor() != 0) getWindow().setStatusBarColor(getStatusColor());
        setContent();
        mPresenter = BasePresenter.of(this, this);
        EventBus.getDefault().register(this);
        initData();
    }

    /** Sets the screen's layout and binds its views. */
    protected void setContent() {
        setContentView(getContentView());
        ButterKnife.bind(this);
    }

    public void onEventMainThread(MsgEvent event) {
    }

    public void onEventMainThread(GameRankIq event) {
    }

    public void onEventMainThread(GameResultIq event) {
    }

    public void onEventMainThread(NextDollChangeIq event) {
    }

    /** Keeps the picture pop-up the IM server sent (a register gift) for the lobby's pop-up queue, which clears it. */
    public void onEventMainThread(PopImgIq event) {
        popImgIq = event;
    }

    public BaseActivity getActivity() {
        return this;
    }

    public DollService getApi() {
        return App.retrofit.create(DollService.class);
    }

    public void showLoadingProgress() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!isFinishing()) loadingDialog.show();
    }

    public void dismissLoadingProgress() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public void dismissProgress() {
        dismissLoadingProgress();
    }

    public void showView(View... views) {
        for (View v : views) v.setVisibility(View.VISIBLE);
    }

    public void hideView(View... views) {
        for (View v : views) v.setVisibility(View.GONE);
    }

    public void invisibleView(View... views) {
        for (View v : views) v.setVisibility(View.INVISIBLE);
    }

    public void jump(String url) {
        APPUtils.jumpUrl(this, url);
    }

    /**
     * The room cannot be played now (server code 1317). With finishOnOk the button also closes
     * this screen; with finishOnClose so does the close icon.
     */
    public MessageDialog showReserveCannotPlayDialog(String msg, boolean finishOnOk, boolean finishOnClose) {
        MessageDialog dialog = MessageDialog.newCleanIns().setTitle("暂时无法游戏")
                .setMsg(msg == null ? "机器正在被其他玩家预约或使用，请稍后再来" : msg).singleButton().setButton("", "我知道了");
        dialog.setOnClickListener(v -> {
            if (finishOnOk) finish();
        });
        dialog.setOnCloseListener(v -> {
            if (finishOnClose) finish();
        });
        dialog.showAllowingLoss(getSupportFragmentManager(), null);
        return dialog;
    }

    /**
     * The machine offers this user its next doll. Taking it in another room or with another doll
     * goes to that room; in this room with the same doll the user starts the game here.
     */
    public void showOtherChange(NextDollChangeIq iq, boolean mineRoom, boolean sameDoll) {
        MessageDialog dialog = MessageDialog.newNextDollChange(iq);
        dialog.setOnClickListener(v -> {
            if (!sameDoll) jump("app://anchorRoom?roomId=" + iq.query.roomId
                    + "&dollId=" + (mineRoom ? iq.query.changeDollId : iq.dollId));
        });
        nextDollChangeDialog = dialog;
        dialog.showAllowingLoss(getSupportFragmentManager(), null);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingProgress();
        EventBus.getDefault().unregister(this);
        MyContext.activities.remove(this);
        super.onDestroy();
    }
}
