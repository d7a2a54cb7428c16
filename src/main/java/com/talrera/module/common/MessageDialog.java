/*
 * Builds and shows a configurable modal dialog fragment: static factories and chained setters
 * store the title, message, button texts, listeners, images, layout and countdowns in fields, and
 * onViewCreated applies them to whichever views the inflated layout has. Setters must run before
 * the view is created, because later changes are not pushed to the views. Every handled click goes
 * through onClick, which sends an analytics event, calls the matching stored listener, dismisses
 * the dialog and writes a log line using the prefix chosen in onViewCreated. An optional
 * countdown, shown either in a timer text or on the right button, calls the left listener and
 * dismisses when it ends.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ExposedDialogFragment;

import com.fenrorel.agentclient.R;
import com.talrera.bean.im.NextDollChangeIq;
import com.talrera.bean.live.NextUserIq;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MessageDialog extends ExposedDialogFragment implements View.OnClickListener {
    /**
     * Chooses the log prefix in onViewCreated; for SETDOLL and BAJI_OVER_TIME, onClick logs fixed
     * texts in place of the button texts.
     */
    public enum MessageType {
        SETDOLL,
        BAJI_OVER_TIME,
        OTHER
    }

    public MessageType type = MessageType.OTHER;
    protected View.OnClickListener closeListener;
    /**
     * Runs on a left button click and also when either countdown ends; setNegativeListener and
     * setOnCancelListener both write this one field, so the later call wins.
     */
    protected View.OnClickListener leftListener;

    protected View.OnClickListener rightListener;
    /**
     * Assigned in onViewCreated; the right-button countdown and the single-button resizing both
     * use it.
     */
    TextView rightButton = null;
    /**
     * 17 equals Gravity.CENTER; it is applied to the message text only when a message is shown.
     */
    private int gravity = 17;
    private CharSequence leftButtonText;
    private CharSequence rightButtonText;
    private CharSequence message = "";
    private CharSequence title;
    private int leftButtonColor;
    private int rightButtonColor;
    private int imageResId = 0;
    /**
     * Seconds for the countdown in the separate timer text; it takes precedence over time when
     * both are positive.
     */
    private long nextTime;
    private int imageBackgroundRes = 0;
    private String imageUrl;
    /**
     * 0 makes onCreateView fall back to R.layout.eu; the single-button width also depends on
     * whether this is R.layout.message_clean.
     */
    private int layoutRes = 0;
    private CountDownTimer countDownTimer;
    /**
     * Seconds for the countdown appended to the right button text; each tick overwrites it, so
     * getTime reports the seconds left.
     */
    private long time;
    /**
     * When true, left and right clicks leave the dialog open; the close icon still dismisses it.
     */
    private boolean avoidDismiss;
    private boolean singleButtonMode;
    private boolean closeShown = true;
    private boolean msgHidden;
    private boolean canClickUrl;

    public static MessageDialog newInstance() {
        Bundle args = new Bundle();
        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance but with the message_clean layout preset; a later setLayoutRes call
     * overrides it.
     */
    public static MessageDialog newCleanIns() {
        Bundle args = new Bundle();
        MessageDialog fragment = new MessageDialog();
        fragment.layoutRes = R.layout.message_clean;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the game log, then builds and immediately shows a single-button notice; pressing the
     * button posts the two refresh events and then dismisses, since avoidDismiss stays false.
     */
    public static MessageDialog newSoldOut(BaseActivity activity) {
        APPUtils.sendGameLog(29);
        MessageDialog dialog = newCleanIns().setTitle("当前房间的商品库存不足").setMsg("请选择其他房间继续游戏").singleButton().setButton("", "我知道了");
        dialog.setOnClickListener(v -> {
            postGameEvents(v);
        });
        dialog.showAllowingLoss(activity.getSupportFragmentManager(), "");
        return dialog;
    }

    private static void postGameEvents(View v) {
        EventBus.getDefault().post(MyConstants.EVENT_MAIN_FLUSH);
        EventBus.getDefault().post(MyConstants.EVENT_WWJ_LIST_FLUSH);
    }

    /**
     * Empty button texts plus an image URL make onViewCreated attach onClick to the R.id.aq4 view
     * if the layout has it, so tapping the image takes the right-button path and dismisses; the
     * empty title hides the title view.
     */
    public static MessageDialog newLiveRoom(String imageUrl) {
        MessageDialog dialog = newCleanIns()
                .setLayoutRes(R.layout.ei)
                .setTitle("")
                .setImageUrl(imageUrl)
                .setButton("", "");
        return dialog;
    }

    /**
     * 创建下一个摇的娃娃需要的弹窗
     */
    public static MessageDialog newNextDollChange(NextDollChangeIq nextDollChangeIq) {
        // Uses newInstance, so the layout set below is the only preset layout.
        MessageDialog dialog = newInstance();

        String msg, leftBtn, rightBtn;
        NextUserIq query = nextDollChangeIq.query;

        // req 0 gets the countdown wording; any other value offers the doll in the query, e.g.
        // dollPrice 20 and dollName X make the message end in 20币X.
        if (query.req == 0) {
            msg = "倒数完之后还不点开始就算取消哦";
            leftBtn = "不抓了";
            rightBtn = "来了，我来抓";
        } else {
            msg = String.format("娃娃都被带走了～不妨抓这个%s币%s", query.dollPrice, query.dollName);
            leftBtn = "放弃";
            rightBtn = "开始游戏";
        }
        // No countdown is set here; one appears only if setNextTime or setTime is called on the
        // returned dialog.
        dialog.setLayoutRes(R.layout.fv)
                .setTitle("到你抓娃娃啦！")
                .setMsg(msg)
                .setButton(leftBtn, rightBtn);

        return dialog;
    }

    public static MessageDialog newComposeDoll() {
        MessageDialog dialog = newCleanIns()
                .setLayoutRes(R.layout.du)
                .setTitle("合成娃娃玩法说明")
                .singleButton()
                .setButton("", "知道了");
        return dialog;
    }

    /**
     * True only while the Dialog exists and is visible, so false before showing and after
     * dismissal.
     */
    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onClick(View v) {
        // Stays empty for ids not handled below, which suppresses the log write at the end.
        String log = "";
        Map<String, Object> map = new HashMap<>();
        // The analytics name falls back to the message when the title is empty.
        CharSequence title1 = TextUtils.isEmpty(title) ? message : title;
        map.put("advertise_name", title1);
        map.put("advertise_type", "其他");
        map.put("advertise_id", "");
        map.put("target_url", "");
        APPUtils.eventPoint("PlanPopupClick", map);
        switch (v.getId()) {
            case R.id.zn:
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                if (type == MessageType.BAJI_OVER_TIME) {
                    log = logPrefix + "：点击邀请好友";
                } else if (leftButtonText != null) {
                    log = logPrefix + "：" + leftButtonText.toString();
                }
                if (!avoidDismiss) dismiss();
                break;
            // R.id.aq4 is the image area made clickable in onViewCreated and is handled like the
            // right button.
            case R.id.aq4:
            case R.id.a11:
                if (rightListener != null) {
                    rightListener.onClick(v);
                }

                if (type == MessageType.SETDOLL) {
                    log = logPrefix + "：点击召唤小哥哥";
                } else if (type == MessageType.BAJI_OVER_TIME) {
                    log = logPrefix + "：点击购买乐币";
                } else if (rightButtonText != null) {
                    log = logPrefix + "：" + rightButtonText.toString();
                }

                if (!avoidDismiss) dismiss();
                break;

            // The close icon ignores avoidDismiss and always dismisses.
            case R.id.i2:
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                dismiss();
                log = logPrefix + "：点击关闭";
                break;
        }
        // A log is written only when a case above built a non-empty text and logPrefix is set.
        if (!TextUtils.isEmpty(log) && !TextUtils.isEmpty(logPrefix)) LogService.writeLog(App.mContext, log);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.h0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Default layout when neither a factory nor a setter chose one.
        if (layoutRes == 0) layoutRes = R.layout.eu;
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a pending onFinish from calling the left listener and dismissing after
        // the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Set near the end of onViewCreated, so it is null before the view exists and stays null for
     * OTHER dialogs without a title; onClick then builds its text anyway but skips writing the
     * log.
     */
    private String logPrefix;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCanceledOnOutside(false);
        // Cleared for each newly created dialog view; only the end of the right-button countdown
        // sets it to true.
        MyContext.isBjRestoreTimeOut = false;
        // Each view lookup is wrapped, so a layout that lacks that view only prints a stack trace
        // and the rest of the setup continues.
        try {
            TextView tvTitle = (TextView) view.findViewById(R.id.title);
            tvTitle.setText(title);
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvMessage = (TextView) view.findViewById(R.id.message);
        if (tvMessage != null && !TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setGravity(gravity);

            // A message containing a closing tag is set again as parsed HTML, e.g. "<b>hi</b>"
            // shows a bold hi; plain text keeps the setText above.
            if (message.toString().contains("</")) {
                tvMessage.setText(Html.fromHtml(message.toString()));
            }
            // Lets links in the message take taps, with a transparent press highlight.
            if (canClickUrl) {
                tvMessage.setHighlightColor(getResources().getColor(android.R.color.transparent));
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Hiding overrides any message text set above.
        if (msgHidden && tvMessage != null) {
            hideView(tvMessage);
        }
        // Stays null if the lookup throws, so later uses are either caught or null-checked.
        TextView tvLeft = null;
        try {
            tvLeft = (TextView) view.findViewById(R.id.zn);
            tvLeft.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rightButton = (TextView) view.findViewById(R.id.a11);
            rightButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ImageView ivClose = (ImageView) view.findViewById(R.id.i2);
            ivClose.setVisibility(closeShown ? View.VISIBLE : View.GONE);
            ivClose.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (leftButtonColor > 0) tvLeft.setTextColor(leftButtonColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (rightButtonColor > 0) rightButton.setTextColor(rightButtonColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            if (leftButtonText != null) {
                tvLeft.setText(leftButtonText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            if (rightButtonText != null) {
                rightButton.setText(rightButtonText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A resource image takes precedence over a URL; only the URL branch makes the image
            // area clickable, and only when both button texts are empty.
            ImageView imageView = (ImageView) view.findViewById(R.id.s3);
            if (imageResId != 0) {
                imageView.setImageResource(imageResId);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                ImageUtil.loadInto(this, imageUrl, imageView);
                View rl = view.findViewById(R.id.aq4);
                if (rl != null && TextUtils.isEmpty(leftButtonText) && TextUtils.isEmpty(rightButtonText)) {
                    rl.setOnClickListener(this);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Empty or null left text hides the left button, so passing "" to setButton removes
            // it.
            if (TextUtils.isEmpty(leftButtonText)) {
                tvLeft.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            View v = view.findViewById(R.id.u0);
            // 0 hides the R.id.u0 view instead of leaving it blank.
            if (imageBackgroundRes == 0) {
                v.setVisibility(View.GONE);
            } else {
                v.setBackgroundResource(imageBackgroundRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requires the right button to sit in a ConstraintLayout because its params are cast; the
        // button width becomes 71.1% of its constraint width in message_clean or 51.2% otherwise,
        // with a 192:38 aspect ratio.
        if (singleButtonMode) {
            if (tvLeft != null) {
                tvLeft.setVisibility(View.GONE);
            }
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rightButton.getLayoutParams();
            if (layoutRes == R.layout.message_clean) {
                params.matchConstraintPercentWidth = 0.711f;
            } else {
                params.matchConstraintPercentWidth = 0.512f;
            }
            params.dimensionRatio = "192:38";
            rightButton.setLayoutParams(params);
        }

        // Captured for the timer callbacks, which pass it to the left listener as the clicked
        // view.
        final TextView finalTvLeft = tvLeft;

        // Only one countdown runs: nextTime is checked first, so time is ignored when both are
        // positive.
        if (nextTime > 0) {
            TextView tvtime = view.findViewById(R.id.ail);
            tvtime.setText(String.format("%ds", nextTime));
            // Ticks once per second; e.g. nextTime 10 first shows 10s, then each tick shows the
            // whole seconds left, so 9999 ms shows as 9s.
            countDownTimer = new CountDownTimer(nextTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long l = millisUntilFinished / 1000;
                    tvtime.setText(String.format("%ds", l));
                }

                @Override
                public void onFinish() {
                    // Expiry counts as pressing the left button; dismissAllowingStateLoss still
                    // dismisses if the state was already saved.
                    if (leftListener != null) leftListener.onClick(finalTvLeft);
                    dismissAllowingStateLoss();
                }
            }.start();
        } else if (time > 0) {
            // E.g. right text OK with time 5 shows OK（5s）, then counts down on each tick.
            rightButton.setText(String.format("%s（%ds）", rightButtonText, time));
            final TextView finalRcvRight = rightButton;
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    time = millisUntilFinished / 1000;
                    finalRcvRight.setText(String.format("%s（%ds）", rightButtonText, time));
                }

                @Override
                public void onFinish() {
                    // Set before the left listener runs, so that listener can read the timeout.
                    MyContext.isBjRestoreTimeOut = true;
                    if (leftListener != null) leftListener.onClick(finalTvLeft);
                    dismissAllowingStateLoss();
                }
            }.start();
        }
        // This prefix is used for the display log here and for every click log in onClick.
        switch (type) {
            case SETDOLL:
                logPrefix = "召唤摆娃娃弹窗";
                break;
            case BAJI_OVER_TIME:
                logPrefix = "霸机超时提示弹窗";
                break;
            case OTHER:
                if (title != null) {
                    logPrefix = title.toString();
                }
                break;
        }

        // Logs the display only with a prefix, but sends the display analytics event in every
        // case.
        if (!TextUtils.isEmpty(logPrefix)) LogService.writeLog(App.mContext, "弹出" + logPrefix);
        Map<String, Object> map = new HashMap<>();
        CharSequence title1 = TextUtils.isEmpty(title) ? message : title;
        map.put("sf_msg_title", title1);
        map.put("advertise_type", "其他");
        APPUtils.eventPoint("PlanPopupDisplay", map);
    }

    /**
     * Null keeps the layout's own text; empty or null left text also hides the left button.
     */
    public MessageDialog setButton(CharSequence left, CharSequence right) {
        this.leftButtonText = left;
        this.rightButtonText = right;
        return this;
    }

    /**
     * Each color is applied only when it is greater than zero.
     */
    public MessageDialog setButtonColor(int leftButtonColor, int rightButtonColor) {
        this.rightButtonColor = rightButtonColor;
        this.leftButtonColor = leftButtonColor;
        return this;
    }

    /**
     * Restates the default; it only matters after an earlier setCloseShow(false).
     */
    public MessageDialog setCloseShow() {
        closeShown = true;
        return this;
    }

    public MessageDialog setCloseShow(boolean closeShown) {
        this.closeShown = closeShown;
        return this;
    }

    public long getNextTime() {
        return nextTime;
    }

    public long getTime() {
        return time;
    }

    public MessageDialog hideMsg() {
        this.msgHidden = true;
        return this;
    }

    public MessageDialog setAvoidDismiss(boolean avoidDismiss) {
        this.avoidDismiss = avoidDismiss;
        return this;
    }

    public MessageDialog setCanClickUrl(boolean canClickUrl) {
        this.canClickUrl = canClickUrl;
        return this;
    }

    /**
     * onViewCreated calls this with false, which overrides any earlier true.
     */
    public MessageDialog setCanceledOnOutside(boolean flag) {
        super.setCanceledOnTouchOutside(flag);
        return this;
    }

    public MessageDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public MessageDialog setImageSrc(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * Sets the background of the R.id.u0 view rather than an image source; 0 hides that view.
     */
    public MessageDialog setImageTitle(int imageResId) {
        this.imageBackgroundRes = imageResId;
        return this;
    }

    public MessageDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public MessageDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public MessageDialog setMsg(CharSequence msg) {
        this.message = msg;
        return this;
    }

    public MessageDialog setNegativeListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    /**
     * Seconds; a positive value starts the timer-text countdown in onViewCreated.
     */
    public MessageDialog setNextTime(long nextTime) {
        this.nextTime = nextTime;
        return this;
    }

    /**
     * Writes the same field as setNegativeListener.
     */
    public MessageDialog setOnCancelListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    /**
     * Runs for the right button and for the clickable image area.
     */
    public MessageDialog setOnClickListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public MessageDialog setOnCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public MessageDialog setTime(long time) {
        this.time = time;
        return this;
    }

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Makes onViewCreated hide the left button and resize the right one.
     */
    public MessageDialog singleButton() {
        singleButtonMode = true;
        return this;
    }

}
