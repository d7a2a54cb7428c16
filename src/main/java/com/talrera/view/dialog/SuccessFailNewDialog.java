/*
 * Shows the popup that ends a catch round: caught, missed, gift and one-catch results, plus the
 * baji balance prompt and the baji top-up success screen. Callers build it with newInstance, apply
 * the setters, then show it. onViewCreated runs handleDialogContent, which fills the views from
 * those values and computes restOption. It then either posts a rest event or starts a TimeCount
 * that relabels the positive button every second and dismisses the dialog when it finishes. Button
 * clicks set clickState and call a listener. Every dismissal goes through onDialogDismissed, which
 * reports a left-button callback and a game log code only when clickState is FALSE, and cancels
 * the timer.
 */
package com.talrera.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.LotteryResultInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ComposeTextView;
import com.talrera.view.CusImageView;
import com.talrera.view.FrameAnimiImage;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;

import de.greenrobot.event.EventBus;

public class SuccessFailNewDialog extends ExposedDialogFragment implements View.OnClickListener {

    // 抓取成功
    public static final int DIALOG_SUCCESS = 0;
    // 抓取失败
    public static final int DIALOG_FAIL = 1;
    // 霸机提示
    public static final int DIALOG_BAJI_BEGIN = 2;
    // 保夹赠送
    public static final int DIALOG_BAOJIA = 3;
    // 一抓即中
    public static final int DIALOG_ONE_CATCH = 4;
    // 霸机充值成功
    public static final int DIALOG_BAJI_SUCCESS = 5;
    /**
     * Caught layout whose positive button reads "立即选款" and is passed back with this type instead
     * of a share code.
     */
    public static final int DIALOG_MIX = 6;
    /**
     * Caught layout whose title says no prize is issued; its positive button plays again, like
     * DIALOG_FAIL.
     */
    public static final int DIALOG_TIYAN = 7;

    // 再来一局
    public static final int DIALOG_SUCCESS_NEXT = 999;
    /**
     * Codes from 995 up are sent to listeners, never used as dialog types, so a receiver can tell
     * "play again" (999) and "share" (998) apart from the types 0 to 7.
     */
    public static final int DIALOG_SHARE = 998;
    public static final int DIALOG_SURE_CATCH_BAOJIA = 995;
    public static final int DIALOG_SURE_CATCH = 996;
    public static final int DIALOG_SEND_END = 997;
    /**
     * Taken from App.mContext in onCreate and used only for LogService writes.
     */
    private Context context;
    @BindView(R.id.qn)
    ImageView ivClose;
    @BindView(R.id.acu)
    TextView tvBaojiaTips;
    @BindView(R.id.cq)
    ImageView base;
    @BindView(R.id.cr)
    ImageView base2;
    @BindView(R.id.a11)
    ShapeText positive;
    @BindView(R.id.zn)
    ShapeText negative;
    @BindView(R.id.zo)
    ShapeText negative2;
    @BindView(R.id.a7t)
    Space space;
    @BindView(R.id.a7u)
    Space space2;
    @BindView(R.id.a82)
    Space spaceHead;
    @BindView(R.id.g6)
    CusImageView civImg;
    /**
     * Exactly one of clSuccess and clOther is visible; clOther is used for the two baji types,
     * clSuccess for the rest.
     */
    @BindView(R.id.hk)
    ConstraintLayout clSuccess;
    @BindView(R.id.hd)
    ConstraintLayout clOther;
    @BindView(R.id.amo)
    TextView tvTitle;
    @BindView(R.id.amp)
    TextView tvTitle2;
    @BindView(R.id.ai4)
    TextView tvMessage;
    /**
     * Shown and animated only for caught results.
     */
    @BindView(R.id.pn)
    FrameAnimiImage ivAnimGuang;
    /**
     * Shown only when tradingCatch is above zero on a caught result.
     */
    @BindView(R.id.px)
    ImageView ivBaojia;
    /**
     * ctvShang and ivShang are filled only for card catches, where catchType is "6".
     */
    @BindView(R.id.jf)
    ComposeTextView ctvShang;
    @BindView(R.id.tn)
    ImageView ivShang;
    /**
     * Positive button of the clOther layout; for baji types the countdown seconds are appended to
     * its label.
     */
    @BindView(R.id.a12)
    ShapeText positive2;
    @BindView(R.id.a__)
    ShapeView sv;

    /**
     * Written to both tvTitle and tvTitle2, so either layout shows the same title.
     */
    private String title;
    /**
     * Kept without seconds, because onTick rebuilds the label as positiveText plus "(Ns)" on every
     * tick.
     */
    private String positiveText;
    private String negativeText;
    private String dollName;
    /**
     * Prefix for every LogService line; handleDialogContent appends "弹框" before the first log.
     */
    private String logLabel;
    /**
     * Compared with "6" (card) and "7" (chip); any other value gives the plain doll result.
     */
    private String catchType;
    private String baojiaTips;
    private int credit = 0;
    /**
     * Countdown length in seconds; zero or below falls back to 60 for DIALOG_BAJI_BEGIN and to 10
     * otherwise.
     */
    private int leftTime;
    private int dialogType;
    private int resultCode;// 返回码
    private String dollImageUrl;
    /**
     * Coin count shown on the share label; zero or below switches that label to the treasure-box
     * text.
     */
    public int roomFirstCatchShareAwardNumber;
    public int tradingCatch;
    public boolean isSuccessChip;

    /**
     * NONE until a click or the timer ends. TRUE means a button already handed control to a
     * listener. FALSE means the dismissal is reported as leaving.
     */
    public enum ClickState {
        NONE, TRUE, FALSE
    }

    /**
     * 按钮点击状态，弹框关闭时据此决定回调和日志
     */
    public ClickState clickState = ClickState.NONE;

    private ITwoBtnClickListener listener;
    private ITwoBtnClick2Listener listener2;
    private boolean timedOut;// 倒计时结束
    private boolean giveUp;// 主动关闭弹框
    private int closeType = 0;// 关闭类型,1:关闭按钮关闭， 2：超时自动关闭
    /**
     * When true, caught dialogs relabel both buttons, and the positive button plays again instead
     * of sharing.
     */
    private boolean outResult;
    /**
     * True for caught results with resultCode 8110; then no timer starts and a GiveUpKeep event is
     * posted instead.
     */
    private boolean restOption;
    /**
     * Caught and catchType "6"; read by callers through isSuccessFs.
     */
    private boolean successFs;

    private long buttonLeftTime;// 按钮上显示的剩余时间
    /**
     * Stays null on the restOption path, so readers must null-check it.
     */
    public TimeCount mTimer;
    public LotteryResultInfo lotteryResultInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = App.mContext;
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.h0);
        // Routes every way of closing (close button, timer, abandon confirm) into
        // onDialogDismissed, the single place that reports the outcome.
        setOnDismissListening(this::onDialogDismissed);
    }

    @SuppressLint("SuspiciousIndentation")
    private void handleDialogContent() {
        // Reset so that a type outside the switch shows empty labels and a bare log label.
        positiveText = "";
        negativeText = "";
        logLabel = "";
        title = String.format("恭喜获得\n%s", dollName);
        int defaultImage = R.drawable.x7;

        boolean hideClose = false;
        // 抓中类结果：显示光效、炫耀按钮
        boolean isCaught = false;

        // For example, DIALOG_FAIL sets the title "没有抓中娃娃", positive "再来一局" and negative "下次再来",
        // hides close, and leaves isCaught false, so the glow is hidden.
        switch (dialogType) {
            case DIALOG_SUCCESS:
                positiveText = "炫耀战绩";
                negativeText = "再来一局";
                logLabel = "抓取成功";
                isCaught = true;
                break;
            case DIALOG_ONE_CATCH:
                negativeText = "再来一局";
                logLabel = "一抓即中";
                defaultImage = R.drawable.xa;
                isCaught = true;
                break;
            case DIALOG_BAOJIA:
                defaultImage = R.drawable.x3;
                title = "系统赠送";
                positiveText = "炫耀娃娃";
                negativeText = "再来一局";
                logLabel = "保夹赠送";
                isCaught = true;
                break;
            case DIALOG_FAIL:
                title = "没有抓中娃娃";
                positiveText = "再来一局";
                negativeText = "下次再来";
                logLabel = "抓取失败结果";
                defaultImage = R.drawable.x8;
                hideClose = true;
                break;
            case DIALOG_BAJI_BEGIN:
                title = "余额不足";
                positiveText = "霸机闪充";
                negativeText = "放弃霸机";
                logLabel = "霸机提示";
                defaultImage = R.drawable.x4;
                hideClose = true;
                break;
            case DIALOG_BAJI_SUCCESS:
                title = "恭喜，充值成功！";
                positiveText = "继续游戏";
                negativeText = "下次再来";
                logLabel = "霸机充值成功";
                defaultImage = R.drawable.x5;
                hideClose = true;
                break;
            case DIALOG_MIX:
                positiveText = "立即选款";
                negativeText = "再来一局";
                logLabel = "选款商品抓取成功";
                isCaught = true;
                break;
            case DIALOG_TIYAN:
                title = "体验机器抓中不发奖";
                positiveText = "再来一局";
                negativeText = "下次再来";
                hideClose = true;
                isCaught = true;
                break;
            default:
                break;
        }

        if (hideClose) {
            hideView(ivClose);
        }

        // These locals depend only on catchType; the fields below also require a caught result.
        boolean isSuccessCard = TextUtils.equals(catchType, "6");
        boolean isSuccessChip = TextUtils.equals(catchType, "7");
        this.successFs = isCaught && isSuccessCard;
        this.isSuccessChip = isCaught && isSuccessChip;

        if (isCaught) {
            showView(ivAnimGuang);
            if (tradingCatch > 0) {
                showView(ivBaojia);
            }
            // For success and one-catch, roomFirstCatchShareAwardNumber 5 gives "炫耀得5币"; 0 gives
            // "炫耀战绩开宝箱". This also fills the empty positive label that one-catch set above.
            if (this.dialogType != DIALOG_BAOJIA && this.dialogType != DIALOG_MIX && this.dialogType != DIALOG_TIYAN) {
                if (roomFirstCatchShareAwardNumber <= 0) {
                    positiveText = "炫耀战绩开宝箱";
                } else {
                    positiveText = "炫耀得" + roomFirstCatchShareAwardNumber + "币";
                }
            }

            // A card catch overrides the share labels and reads lotteryResultInfo, so
            // setLotteryResultInfo must be called before showing.
            if (isSuccessCard) {
                ImageUtil.loadInto(this, lotteryResultInfo.bgImg, ivShang);
                ctvShang.setLeftText(lotteryResultInfo.loRewName);
                title = App.mContext.getString(R.string.pa, lotteryResultInfo.loRewName, lotteryResultInfo.dollName);
                positiveText = "炫耀战绩";
                negativeText = "继续抽赏";
                defaultImage = R.drawable.x7;
            }

            // dollName must be non-null here. A 20-character name becomes its first 17 characters
            // plus "...". This code also sets restOption at the end of the method.
            if (resultCode == 8110) {
                if (dollName.length() > 17) {
                    dollName = dollName.substring(0, 17) + "...";
                }
                title = dollName + "\n已经抓中多个奖品啦，休息一会儿吧！";
                negativeText = "休息一会儿";
            }
            ivAnimGuang.startAnimation();
            // Applied last among the caught overrides, so it replaces the card and 8110 labels.
            if (outResult) {
                positiveText = "继续游戏";
                negativeText = "下次再战";
            }

        } else {
            hideView(ivAnimGuang);
        }

        if (this.dialogType == DIALOG_BAJI_BEGIN || this.dialogType == DIALOG_BAJI_SUCCESS) {
            showView(clOther);
            hideView(clSuccess);
            if (this.dialogType == DIALOG_BAJI_SUCCESS) {
                // The cast assumes base2 is a direct child of a ConstraintLayout.
                ConstraintLayout.LayoutParams l = (ConstraintLayout.LayoutParams) base2.getLayoutParams();
                l.dimensionRatio = "540:488";
                base2.setLayoutParams(l);
                // Invisible rather than gone, so the rest of the layout keeps its positions.
                invisiableView(tvMessage);
            }
            base2.setImageResource(defaultImage);
            positive2.setText(positiveText);
            negative2.setText(negativeText);
        } else {
            showView(clSuccess);
            hideView(clOther);

            positive.setText(positiveText);
            negative.setText(negativeText);

            base.setImageResource(defaultImage);

            // This is the local flag (catchType "7" only), so a failed chip round also gets the
            // title "没有抓中" and the placeholder image when no URL is set.
            if (isSuccessChip) {
                if (dialogType == DIALOG_FAIL) {
                    title = "没有抓中";
                }
                // 碎片
                if (TextUtils.isEmpty(dollImageUrl)) {
                    civImg.setImageResource(R.drawable.t6);
                } else {
                    ImageUtil.loadInto(this, dollImageUrl, civImg);
                }
            } else {
                ImageUtil.loadInto(this, dollImageUrl, civImg);
            }

            if (this.dialogType == DIALOG_TIYAN) {
                tvTitle.setTextColor(0xFFFF6144);
            }
        }

        // The field requires a caught result, so this overrides the 8110 title for caught chip
        // rounds.
        if (this.isSuccessChip) {
            title = String.format("恭喜获得\n%s 碎片", dollName);
        }

        // The tip is set only on the fail screen and only when non-empty.
        if (dialogType == DIALOG_FAIL && !TextUtils.isEmpty(baojiaTips)) {
            tvBaojiaTips.setText(baojiaTips);
        }

        tvTitle.setText(title);
        tvTitle2.setText(title);
        // Computed here and read by onViewCreated right after this method returns.
        restOption = isCaught && resultCode == 8110;
        // Appended before the first log, so every later click and dismiss log carries the same
        // suffix.
        logLabel = logLabel + "弹框";
        LogService.writeLog(context, "弹出:" + logLabel);
    }

    /**
     * Type and listener2 go straight into fields; the Bundle stays empty. All other setters must
     * be called before the view is created, because handleDialogContent reads them only once.
     */
    public static SuccessFailNewDialog newInstance(int dialogType, ITwoBtnClick2Listener listener) {
        Bundle args = new Bundle();
        SuccessFailNewDialog fragment = new SuccessFailNewDialog();
        fragment.listener2 = listener;
        fragment.dialogType = dialogType;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dj, container, false);
        // Binding must happen before onViewCreated, which fills the bound views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handleDialogContent();
        // On this path mTimer stays null and buttonLeftTime stays 0.
        if (restOption) {
            //发送屏幕消息，休息一会
            EventTypes.GiveUpKeep giveUpKeep = new EventTypes.GiveUpKeep();
            giveUpKeep.code = resultCode;
            EventBus.getDefault().post(giveUpKeep);
        } else {
            // Example: leftTime 0 on DIALOG_BAJI_BEGIN gives 60000 ms; on any other type it gives
            // 10000 ms; leftTime 15 gives 15000 ms. Ticks come every 1000 ms.
            int time = leftTime;
            if (time <= 0) {
                time = this.dialogType == DIALOG_BAJI_BEGIN ? 60 : 10;
            }
            mTimer = new TimeCount(time * 1000, 1000);
            mTimer.start();
        }
    }

    private void showAbandonConfirm() {
        // Opened in the child fragment manager; only the "放弃并下机" button gets a listener here.
        MessageDialog.newCleanIns()
                .hideMsg()
                .setTitle("余额不足了，确定要放弃霸机充值机会吗？")
                .setCloseShow(false)
                .setButton("放弃并下机", "继续霸机充值")
                .setNegativeListener(v -> onAbandonClick(v))
                .showAllowingLoss(getChildFragmentManager(), null);
    }


    /**
     * 放弃霸机充值并下机
     */

    private void onAbandonClick(View v) {
        // Records -1 and dismisses. clickState is already FALSE from onClick, so onDialogDismissed
        // logs "点击放弃霸机" with code 23.
        recordBaji(-1);
        giveUp = true;
        dismissAllowingStateLoss();
    }

    @OnClick({R.id.qn, R.id.zn, R.id.a12, R.id.a11, R.id.zo})
    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the last one are dropped before any state changes.
        if (NoFastClickUtils.isFastClickNoDelay(1000)) return;
        // Defaults to FALSE so that any path that dismisses without setting TRUE is reported as
        // leaving.
        clickState = ClickState.FALSE;

        switch (v.getId()) {
            case R.id.qn:
                giveUp = true;
                dismissAllowingStateLoss();
                break;
            case R.id.zn:
                // When resting, the click only logs; clickState stays FALSE, so the dialog
                // dismisses below.
                if (restOption) {
                    LogService.writeLog(context, logLabel + "：点击休息一会儿");
                } else if (this.dialogType != DIALOG_FAIL && this.dialogType != DIALOG_TIYAN && !outResult) {
                    clickState = ClickState.TRUE;
                    //点击再来一局
                    if (this.listener != null) {
                        this.listener.onCLickRightBtn(DIALOG_SUCCESS_NEXT, this.getDialog());
                    } else if (this.listener2 != null) {
                        this.listener2.onClickRightBtn(DIALOG_SUCCESS_NEXT, this);

                    }
                    LogService.writeLog(context, logLabel + "：点击再来一局");
                }
                // Only the paths still at FALSE dismiss here: resting, fail, TIYAN and outResult.
                if (clickState == ClickState.FALSE) {
                    giveUp = true;
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.zo:
                // On the top-up success screen the negative button closes at once with closeType
                // 1, which becomes game log 26. On the balance prompt it asks for confirmation
                // first.
                if (this.dialogType == DIALOG_BAJI_SUCCESS) {
                    recordBaji(-7);
                    closeType = 1;// 1:关闭按钮关闭， 2：超时自动关闭
                    giveUp = true;
                    dismissAllowingStateLoss();
                } else {
                    showAbandonConfirm();
                }
                break;
            case R.id.a11:
                //点击再来一局
                if (this.dialogType == DIALOG_FAIL || this.dialogType == DIALOG_TIYAN || outResult) {
                    clickState = ClickState.TRUE;
                    if (this.listener != null) {
                        this.listener.onCLickRightBtn(DIALOG_SUCCESS_NEXT, getDialog());
                    } else if (this.listener2 != null) {
                        this.listener2.onClickRightBtn(DIALOG_SUCCESS_NEXT, this);
                    }
                    return;
                }

                // The check uses the current label, which may carry the countdown suffix but still
                // contains "炫耀". Only listener2 receives DIALOG_SHARE, and clickState stays FALSE.
                if (positive.getText().toString().contains("炫耀")) {
                    if (this.listener2 != null) {
                        this.listener2.onClickRightBtn(DIALOG_SHARE, this);
                    }
                    break;
                }
                // The remaining labels, such as "立即选款" for DIALOG_MIX, are passed back with the
                // dialog type itself.
                if (this.listener != null) {
                    this.listener.onCLickRightBtn(this.dialogType, getDialog());
                } else if (this.listener2 != null) {
                    this.listener2.onClickRightBtn(this.dialogType, this);
                }
                LogService.writeLog(context, logLabel + "：点击炫耀分享");
                break;
            case R.id.a12:
                // TRUE stops onDialogDismissed from reporting. For DIALOG_BAJI_BEGIN it also keeps
                // the timer running after this dismissal.
                clickState = ClickState.TRUE;
                if (this.listener != null) {
                    this.listener.onCLickRightBtn(this.dialogType, this.getDialog());
                } else if (this.listener2 != null) {
                    this.listener2.onClickRightBtn(this.dialogType, this);
                }
                String gameLogMsg = "：点击霸机闪充";
                // The success screen records 200 and stays open; the balance prompt dismisses.
                if (this.dialogType == DIALOG_BAJI_SUCCESS) {
                    recordBaji(200);
                    gameLogMsg = "：点击继续再战";
                } else {
                    dismissAllowingStateLoss();
                }
                LogService.writeLog(context, logLabel + gameLogMsg);
                break;
            default:
                break;
        }
    }

    /**
     * @param state 游戏中，霸机状态记录
     */
    private void recordBaji(int state) {
        // Appends to the shared static MyContext.bajiRecord and posts SendBajiLog. Values used in
        // this class are -1, -6, -7 and 200.
        MyContext.bajiRecord.add(state);
        EventBus.getDefault().post(new EventTypes.SendBajiLog());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DIALOG_BAJI_BEGIN is skipped, so its timer can outlive the dialog when a top-up click
        // left it running.
        if (this.dialogType != DIALOG_BAJI_BEGIN && this.mTimer != null) {
            close();
        }
    }

    /**
     * Inner class so it can read and write the dialog's fields and views directly.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timedOut = true;
            buttonLeftTime = 0;
            // NONE becomes FALSE so the dismissal is reported as a timeout; TRUE is kept, so a
            // top-up already started posts no GiveUpKeep.
            if (clickState == ClickState.NONE) {
                clickState = ClickState.FALSE;
            }
            if (dialogType == DIALOG_BAJI_BEGIN) {
                EventTypes.UpdateCountDown updateCountDown = new EventTypes.UpdateCountDown();
                // A final 0 follows the per-tick millisecond values that onTick posts.
                updateCountDown.time = 0;
                EventBus.getDefault().post(updateCountDown);
                if (clickState == ClickState.FALSE) {
                    EventBus.getDefault().post(new EventTypes.GiveUpKeep());
                }
            } else if (dialogType == DIALOG_BAJI_SUCCESS) {
                // Records -6; closeType 2 and timedOut both lead to game log 27.
                recordBaji(-6);
                closeType = 2;// 1:关闭按钮关闭， 2：超时自动关闭
            }
            dismissAllowingStateLoss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down: 9500 ms gives 9, and a label such as "再来一局(9s)".
            long aft = millisUntilFinished / 1000;
            buttonLeftTime = aft;
            if (dialogType == DIALOG_BAJI_BEGIN || dialogType == DIALOG_BAJI_SUCCESS) {
                positive2.setText(String.format("%s(%ds)", positiveText, aft));
            } else {
                positive.setText(String.format("%s(%ds)", positiveText, aft));
            }
            if (dialogType == DIALOG_BAJI_BEGIN) {
                EventTypes.UpdateCountDown updateCountDown = new EventTypes.UpdateCountDown();
                updateCountDown.time = millisUntilFinished;
                EventBus.getDefault().post(updateCountDown);
            }
        }
    }

    /**
     * Does nothing when no timer was started.
     */
    public void close() {
        if (this.mTimer != null)
            this.mTimer.cancel();
    }

    private void onDialogDismissed() {
        // Only FALSE outcomes are reported; TRUE means a listener already handled the click.
        if (clickState == ClickState.FALSE) {
            if (this.listener != null) {
                this.listener.onClickLeftBtn(this.dialogType, this.getDialog());
            } else if (this.listener2 != null) {
                this.listener2.onClickLeftBtn(this.dialogType, this);
            }

            // Default is code 21 with "点击关闭". The later checks override it in order, so timedOut
            // wins over giveUp and closeType.
            String s = "点击关闭";
            int gameLog = 21;
            if (giveUp) {
                // Cleared so that a later dismissal does not reuse it.
                giveUp = false;
                if (dialogType == DIALOG_BAJI_BEGIN) {
                    s = "点击放弃霸机";
                    gameLog = 23;
                } else {
                    s = "点击下次再来";
                }
            }
            // closeType 1 (negative button) gives 26; closeType 2 (timer) gives 27.
            if (this.dialogType == DIALOG_BAJI_SUCCESS) {
                if (closeType == 1) {
                    gameLog = 26;
                } else if (closeType == 2) {
                    gameLog = 27;
                }
            }
            if (timedOut) {
                s = "超时自动放弃";
                gameLog = 22;
                if (dialogType == DIALOG_BAJI_BEGIN) {
                    gameLog = 25;
                } else if (this.dialogType == DIALOG_BAJI_SUCCESS) {        //自动取消
                    gameLog = 27;
                }
            }

            APPUtils.sendGameLog(gameLog);
            LogService.writeLog(context, logLabel + "：" + s);
        }
        // Cancels in every case except DIALOG_BAJI_BEGIN with TRUE, whose countdown keeps posting
        // UpdateCountDown.
        if (this.dialogType != DIALOG_BAJI_BEGIN || clickState != ClickState.TRUE) {
            if (this.mTimer != null) {
                this.mTimer.cancel();
            }
        }
    }

    public int getDialogType() {
        return this.dialogType;
    }

    public boolean isSuccessFs() {
        return successFs;
    }

    public void setBaojiaTips(String baojiaTips) {
        this.baojiaTips = baojiaTips;
    }

    public void setCatchType(String catchType) {
        this.catchType = catchType;
    }

    public String getCatchType() {
        return catchType;
    }

    /**
     * Whole seconds from the last tick; 0 before the first tick, after finishing, or when no timer
     * was started.
     */
    public long getButtonLeftTime() {
        return this.buttonLeftTime;
    }

    public void setDollImage(String dollImage) {
        this.dollImageUrl = dollImage;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setRoomFirstCatchShareAwardNumber(int roomFirstCatchShareAwardNumber) {
        this.roomFirstCatchShareAwardNumber = roomFirstCatchShareAwardNumber;
    }

    public void setCredit(int credit) {
        // Only a positive credit raises MyContext.needUpdateCredit; zero or below leaves that flag
        // unchanged.
        if (credit > 0) MyContext.needUpdateCredit = true;
        this.credit = credit;
    }

    public void setTradingCatch(int tradingCatch) {
        this.tradingCatch = tradingCatch;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Required before showing a card catch, because handleDialogContent dereferences it.
     */
    public void setLotteryResultInfo(LotteryResultInfo lotteryResultInfo) {
        this.lotteryResultInfo = lotteryResultInfo;
    }

    public void setOutResult(boolean outResult) {
        this.outResult = outResult;
    }

}
