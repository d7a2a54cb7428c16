/*
 * Shows home-screen dialogs one at a time from a FIFO queue. Callers push DialogModel entries and
 * then call run. run takes the head and shows the dialog chosen by its winType, or an UpdateDialog
 * for a Version. It then keeps running set until a dismiss or select callback calls runNext, which
 * reposts run after 200 ms. Token entries reserve a queue slot for data that arrives later:
 * fillToken turns one into a real entry, clearToken lets it be skipped, and while a token still
 * waits, run retries every 300 ms. Version-update events arrive through a sticky EventBus
 * subscription, and stop, setIsStop and destroy halt the loop.
 */
package com.talrera.module.main;

import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.ExposedDialogFragment;

import com.fenrorel.agentclient.R;
import com.talrera.bean.ActivitySignEntity;
import com.talrera.bean.HomeTimeOutIconEntity;
import com.talrera.bean.RegisterChannelAward;
import com.talrera.bean.im.PopImgIq;
import com.talrera.bean.im.RegisterPackage;
import com.talrera.bean.im.UserCouponIq;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.other.ActInfo;
import com.talrera.bean.other.ExpireCoupon;
import com.talrera.bean.other.GameRestoreMode;
import com.talrera.bean.other.MainActBaseInfo;
import com.talrera.bean.xml.Version;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.AddWxWelfareDialog;
import com.talrera.module.common.BuyPurchaseDialog;
import com.talrera.module.common.CouponDialog;
import com.talrera.module.common.GameRestoreDialog;
import com.talrera.module.common.HomeActivityPagerDialog;
import com.talrera.module.common.InviteRewardDialog;
import com.talrera.module.common.PopImgDialog;
import com.talrera.module.common.SignInDialog;
import com.talrera.module.common.TimeLimitDialog;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.common.UserCouponDialog;
import com.talrera.module.myinfo.settings.YouthModeDialog;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 功能描述: 管理弹窗列表 <br>
 */

public class HomeDialogManager implements Runnable {
    /**
     * Entries leave the queue only through poll in run; push appends at the tail, so dialogs
     * appear in push order.
     */
    private Queue<DialogModel> dialogQueue = new LinkedList<>();
    /**
     * Supplies the fragment manager, resources and context for every dialog shown.
     */
    private HomeActivity activity;
    /**
     * Set when run takes the head and reset only by runNext or a waiting token, so two queue
     * entries never show at once.
     */
    private boolean running = false;

    //false 没有中断
    private boolean stopped = false;

    /**
     * Each winType picks a dialog in run's switch. A Version is recognised by its class before
     * winType is read, so update entries can keep the default type 0.
     */
    public static final int Young = 1;
    public static final int XinrenRegisterGift = 2;
    public static final int LimitGift = 3;
    public static final int Charge = 4;
    public static final int Activity = 5;
    public static final int CouponSend = 6;
    public static final int Coupon = 7;
    public static final int WxWelfare = 8;
    public static final int GameGuide = 9;
    public static final int BackGift = 10;
    public static final int GameRestore = 11;
    public static final int NewYearAni = 12;
    public static final int HomeShareDialog = 13; //带完成任务的海报
    public static final int InviteReward = 14; //邀请奖励
    public static final int ShowSendCoupon = 15;//优惠券发放弹窗     关联token
    public static final int PopImg = 16;//图片弹窗框
    public static final int Sign = 17;//签到图片弹框

    /**
     * While true, run starts nothing else; only onUpdateDismissed clears it.
     */
    private boolean updateShowing = false;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the manager, so every
     * delayed run executes on that thread.
     */
    private Handler handler = new Handler();

    public HomeDialogManager(HomeActivity activity) {
        this.activity = activity;
        // Sticky registration delivers an update event that was posted before this manager
        // existed.
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread. Only EVENT_APP_UPDATE is
     * handled.
     */
    public void onEventMainThread(MsgEvent event) {
        switch (event.what) {
            // 处理 版本更新
            case MyConstants.EVENT_APP_UPDATE:
                EventBus.getDefault().removeStickyEvent(MsgEvent.obtain(MyConstants.EVENT_APP_UPDATE));
                Version version = (Version) event.obj;
                // An empty newestVersion ends handling: no dialog is shown and nothing is stored.
                if (TextUtils.isEmpty(version.newestVersion)) {
                    return;
                }
                String latestVer = MMKV.defaultMMKV().decodeString("latest_ver", "");
                // pass_update only suppresses the dialog; the stored-version block below still
                // runs.
                Boolean isPass = MMKV.defaultMMKV().decodeBool("pass_update", false);

                // run is called right after push. If another dialog is showing, run returns and
                // the update waits its turn.
                if (APPUtils.needUpdate(version.newestVersion) && !isPass) {
                    push(new DialogModel(version));
                    run();
                }

                // Details are written only when the version differs from latest_ver, so a repeated
                // event for the same version writes nothing, and versionDot is set again for each
                // new version.
                if (!TextUtils.equals(version.newestVersion, latestVer)) {
                    MMKV.defaultMMKV().encode("latest_ver", version.newestVersion);
                    MMKV.defaultMMKV().encode("apk_url", version.downloadAddr);
                    MMKV.defaultMMKV().encode("alwefjinfo", version.verIntro);
                    MMKV.defaultMMKV().encode("versionDot", true);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 添加一个普通的Bean对象
     */
    public void push(DialogModel model) {
        // No duplicate check is made, and the loop does not start here; the caller must call run.
        dialogQueue.add(model);
    }

    /**
     * 清除掉一个Token
     */
    public void clearToken(Class modelClass, int winType) {
        for (DialogModel model : dialogQueue) {
            //找到一个和clearToken一样的type
            if (model.isToken && model.obj.getClass().equals(modelClass) && model.winType == winType) {
                model.shouldWait = false;
                break;
            }
        }

    }

    /**
     * 填充掉一个Token
     */
    public void fillToken(Object obj, int winType) {
        // Swaps in the real object and clears isToken, so the entry is shown at the token's queue
        // position. For example, a token pushed for ExpireCoupon with ShowSendCoupon, then filled
        // with a real coupon, shows where it was queued. If no token matches, the call changes
        // nothing.
        for (DialogModel model : dialogQueue) {
            //找到一个和token一样的type
            if (model.isToken && model.obj.getClass().equals(obj.getClass()) && model.winType == winType) {
                model.obj = obj;
                model.isToken = false;
                break;
            }
        }
    }

    /**
     * 管理器开始工作
     */
    @Override
    public void run() {
        // A stopped manager returns without reposting. The loop resumes only when run is called
        // again after setIsStop(false).
        if (stopped) {
            return;
        }
        if (!running && !dialogQueue.isEmpty() && !updateShowing) {
            DialogModel head = dialogQueue.peek();
            running = true;
            // A token still waiting stays at the head and blocks every entry behind it; running is
            // reset so the retry 300 ms later can take it.
            if (head.isToken) {
                if (head.shouldWait) {
                    running = false;
                    handler.postDelayed(this, 300);
                } else {
                    // A released token is discarded without showing anything, and the next entry
                    // is tried after runNext's 200 ms delay.
                    dialogQueue.poll();
                    runNext();
                }
            } else {
                DialogModel model = dialogQueue.poll();
                Object obj = model.obj;
                LogUtil.i(String.format("弹窗队列管理： 获取到一条数据显示弹窗,数据%s", model.toString()));
                if (obj instanceof Version) {
                    if (activity == null) {
                        return;
                    }
                    // Set before showing, so any run that fires while the update is open skips the
                    // queue.
                    updateShowing = true;
                    UpdateDialog updateDialog = UpdateDialog.newInstance((Version) obj);
                    updateDialog.setOnDismissListening(() -> {
                        onUpdateDismissed();
                    });
                    updateDialog.showAllowingLoss(activity.getSupportFragmentManager(), "update");
                } else {
                    ExposedDialogFragment dialog = null;
                    switch (model.winType) {
                        case XinrenRegisterGift:
                            dialog = UserRegisterGiftDialog.newInstance((RegisterChannelAward.RegAwardInfo) obj);
                            break;
                        case LimitGift:
                            dialog = TimeLimitDialog.newInstance((HomeTimeOutIconEntity) obj);
                            break;
                        case Charge:
                            dialog = BuyPurchaseDialog.newInstance((ActInfo) obj);
                            break;
                        case Activity:
                            dialog = HomeActivityPagerDialog.newInstance(((MainActBaseInfo) obj).showActivityList);
                            break;
                        case CouponSend:
                            dialog = UserCouponDialog.newInstance((UserCouponIq) obj);
                            break;
                        case Coupon:
                            dialog = CouponDialog.newInstance((ExpireCoupon) obj);
                            break;

                        case WxWelfare:
                            dialog = AddWxWelfareDialog.newInstance((AdServiceInfo.AdServiceInnerInfo) obj);
                            break;
                        case Young:
                            dialog = YouthModeDialog.newInstance();
                            break;
                        case BackGift:
                            dialog = BackGiftDialog.newInstance((RegisterPackage) obj);
                            break;
                        case GameRestore:
                            dialog = GameRestoreDialog.newInstance((GameRestoreMode) obj);
                            break;
                        case NewYearAni:
                            dialog = NewYearAnimationDialog.newInstance();
                            break;
                        // This branch and ShowSendCoupon show through DialogUtils and leave dialog
                        // null. The queue then advances when their select callback calls runNext.
                        // Their other-choice branch releases a matching waiting token.
                        case HomeShareDialog:
                            ActInfo info = (ActInfo) obj;
                            DialogUtils.showHomeShareDialog(activity, info.getSubtitle(), info.getTitle(), info.getBtnText(), new DialogUtils.IDialogSelect() {
                                @Override
                                public void onSelected(EasyDialog dialog, int index) {
                                    if (index == 0) {
                                        APPUtils.jumpUrl(activity, "app://invitePage");
                                        dialog.toggleDialog();
                                        if (AppConfig.ENABLE_DATA_DOT) {
                                            MobclickAgent.onEvent(activity, "box_invite");
                                        }
                                    } else {
                                        clearToken(ActInfo.class, HomeShareDialog);
                                    }
                                    runNext();
                                }
                            });
                            break;
                        case InviteReward:
                            dialog = InviteRewardDialog.newInstance((ExpireCoupon) obj);
                            break;
                        case ShowSendCoupon:
                            ExpireCoupon expireCoupon = ((ExpireCoupon) obj);
                            String numText = activity.getResources().getString(R.string.pd, String.valueOf(expireCoupon.getCondition() / 100),
                                    String.valueOf(expireCoupon.getExtra()));
                            // getEnd is multiplied by 1000 for the date formatter. The cast to
                            // long happens first, so 1,700,000,000 becomes 1,700,000,000,000
                            // instead of overflowing int.
                            String dateText = activity.getResources().getString(R.string.pc, FormatUtils.transformToDateYMDHM(1000 * (long) expireCoupon.getEnd()));

                            DialogUtils.showSendCouponDialog(activity,
                                    String.valueOf(expireCoupon.getExtra()),
                                    expireCoupon.getName(), numText, dateText, expireCoupon.getBusinessLogo(), expireCoupon.getBusinessName(), new DialogUtils.IDialogSelect() {
                                        @Override
                                        public void onSelected(EasyDialog dialog, int index) {
                                            if (index == 1) {
                                                LogService.writeLog(activity, "商户弹窗：去充值界面  ");
                                                BuyActivity.start(activity);
                                            } else {
                                                clearToken(ExpireCoupon.class, ShowSendCoupon);
                                            }
                                            runNext();
                                        }
                                    });
                            break;
                        case PopImg:
                            dialog = PopImgDialog.newInstance((PopImgIq) obj);
                            activity.popImgIq = null;
                            break;
                        case Sign:
                            dialog = SignInDialog.newInstance((ActivitySignEntity) obj);
                            break;

                    }
                    // Only a dialog that is actually shown gets the dismiss hook that calls
                    // runNext. The DialogUtils branches advance through their select callbacks
                    // instead.
                    if (dialog != null && !activity.isFinishing()) {
                        dialog.setOnDismissListening(() -> {
                            onFragmentDismissed();
                        });
                        // GameRestore uses a fixed tag; every other type uses its number as the
                        // tag, so Coupon is tagged "7".
                        if (model.winType == GameRestore) {
                            dialog.showAllowingLoss(activity.getSupportFragmentManager(), "GameRestore");
                        } else {
                            dialog.showAllowingLoss(activity.getSupportFragmentManager(), model.winType + "");
                        }
                    }

                }
            }

        }
    }

    /**
     * updateShowing is cleared before runNext, so the delayed run is allowed to start the next
     * entry.
     */
    private void onUpdateDismissed() {
        updateShowing = false;
        runNext();
    }

    private void onFragmentDismissed() {
        runNext();
    }

    /**
     * 弹窗结束一段事件后开始下一段
     */
    public void runNext() {
        // running is reset before posting, and the 200 ms delay leaves a gap between one dialog
        // closing and the next opening.
        running = false;
        handler.postDelayed(this, 200);
        LogUtil.i(String.format("弹窗队列管理： 弹窗队列数据：%s", dialogQueue.toString()));
    }

    /**
     * Any run already posted still fires but returns at the stopped check. Tokens are dropped too,
     * so a later fillToken or clearToken finds nothing.
     */
    public void stop() {
        stopped = true;
        dialogQueue.clear();
        running = false;
    }

    /**
     * obj is the payload, or a placeholder whose class identifies a token. isToken marks a
     * reserved slot, and shouldWait keeps that slot blocking the head until clearToken.
     */
    public static class DialogModel {
        public Object obj;
        public boolean shouldWait;
        public boolean isToken;
        public int winType;

        public DialogModel(Object obj) {
            this(obj, false, false, 0);
        }

        public DialogModel(Object obj, int type) {
            this(obj, false, false, type);
        }

        /**
         * Both shorter constructors build plain entries; a token needs this form with isToken true
         * and, to hold its slot, shouldWait true.
         */
        public DialogModel(Object obj, boolean shouldWait, boolean isToken, int type) {
            this.obj = obj;
            this.shouldWait = shouldWait;
            this.isToken = isToken;
            this.winType = type;
        }

        @Override
        public String toString() {
            return "DialogModel{" +
                    "obj=" + obj +
                    ", shouldWait=" + shouldWait +
                    ", isToken=" + isToken +
                    ", winType=" + winType +
                    '}';
        }
    }

    /**
     * Removes pending runs and the EventBus subscription but leaves the queue and the stopped flag
     * unchanged.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public boolean isShowUpdate() {
        return this.updateShowing;
    }

    /**
     * Setting false does not restart the loop by itself; run must be called, and a queue emptied
     * by stop stays empty.
     */
    public void setIsStop(boolean isStop) {
        this.stopped = isStop;
    }
}
