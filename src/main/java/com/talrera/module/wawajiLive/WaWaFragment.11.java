package com.talrera.module.wawajiLive;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.fenrorel.agentclient.R;
import com.talrera.bean.LotteryResultInfo;
import com.talrera.bean.ThemeInfo;
import com.talrera.bean.im.Message;
import com.talrera.bean.im.NextDollChangeIq;
import com.talrera.bean.im.OnePutWawa;
import com.talrera.bean.live.EnterRoom;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.RoomReserveIq;
import com.talrera.bean.live.StartNoticeIq;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.main.EnterRankFragment;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CustomPopWindow;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import de.hdodenhof.circleimageview.CircleImageView;

public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements
        ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {

    @BindView(R.id.jl) // 头像
    @Nullable
    CircleImageView cvAvatar;
    @BindView(R.id.aje) // 名字
    @Nullable
    TextView tvPeopleName;
    @BindView(R.id.ud) // VIP
    @Nullable
    ImageView ivVip;

    public Handler handler;
    GameResultIq gameResult;
    boolean catchFinished;
    StartNoticeIq.GamingUser gamingUser;
    CustomPopWindow popWindow;

    @BindView(R.id.a4u)
    @Nullable
    RecyclerView rvChat;
    private RecyclerAdapter chatAdapter;
    public EnterRoomInfo infos;
    public EnterRoomInfo.RoomInfo room;
    public GameState mState;

    private ExposedDialogFragment catchDialog;
    private CatchLayoutFragment catchLayoutFragment;

    private boolean dollChanged;

    private String[] bgmFileNames;
    private String dollImageUrl;

    private final int defaultDelay;
    private final int initialDelay;

    @BindView(R.id.ai1)
    TextView tvMachineDownTip;

    private View qrCodeView;

    private AppealDialog appealDialog;


    public void showFsResultDialog(LotteryResultInfo dolls, int step, int resId){


        // The dialog is created and shown only when none exists, so repeat calls while it is set
        // do nothing.
        if (successDialog == null) {
            successDialog = SuccessFailNewDialog.newInstance(0, this);
            successDialog.setCatchType("6");
            successDialog.setLotteryResultInfo(dolls);
            successDialog.setDollImage(dolls.dollImg);
            successDialog.setLeftTime(step);
            successDialog.setTradingCatch(resId);
            successDialog.showAllowingLoss(getChildFragmentManager(), null);
        }
    }

    public void showOffRecord(int dollType, boolean persistent) {
        if (qrCodeView == null) {
            return;
        }

        // The three views are visible only for the non-persistent share; they stay in the layout
        // so its size does not change.
        qrCodeView.findViewById(R.id.rz).setVisibility(!persistent ? View.VISIBLE : View.INVISIBLE);
        qrCodeView.findViewById(R.id.apc).setVisibility(!persistent ? View.VISIBLE : View.INVISIBLE);
        qrCodeView.findViewById(R.id.ane).setVisibility(!persistent ? View.VISIBLE : View.INVISIBLE);

        TextView tvShareTitle = qrCodeView.findViewById(R.id.alk);
        if (persistent) {
            tvShareTitle.setText(getString(R.string.po));
        } else {
            String content = randomTitle();
            TextView textView = qrCodeView.findViewById(R.id.ane);
            textView.setText(content);
            tvShareTitle.setText(getString(R.string.pm, content));
        }

        // This relies on qrCodeView having been measured already, since the bitmap size comes from
        // its measured size.
        int measuredWidth = qrCodeView.getMeasuredWidth();
        int measuredHeight = qrCodeView.getMeasuredHeight();
        // 宽度最多按750的比例进行绘制
        int width = Math.min(measuredWidth, 750);
        // Integer math keeps the aspect ratio, and multiplying first avoids losing precision: a
        // 1080x1920 view gives width 750 and height 750*1920/1080 = 1333.
        int height = width * measuredHeight / measuredWidth;
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The canvas is scaled down by the same ratio (750/1080 ≈ 0.694 in that example), so the
        // full view fits the smaller bitmap. An uncapped view draws at 1:1.
        float scale = width != measuredWidth ? (float) width / measuredWidth : 1f;
        c.scale(scale, scale);
        qrCodeView.draw(c);
        ShareDialog shareDialog = new ShareDialog(fragmentActivity, b);
        shareDialog.setDollId(infos.roomInfo.dollId);
        shareDialog.show(getChildFragmentManager(), "");
    }


    private SuccessFailNewDialog successDialog;

    private MessageDialog messageDialog;
    MessageDialog putDialog;
    private Message systemMessage;
    private boolean chatHidden;
    private FlipCardInfo flipCardInfo;

    public void showReverseDialog() {
        messageDialog = MessageDialog.newInstance()
                .setTitle("您已预约了")
                .setImageSrc(R.drawable.x9)
                .setMsg("预约新的娃娃会取消之前的预约哦~")
                .setButton("放弃预约", "确定预约")
                .setOnClickListener((v) -> onRefreshClick(v));
        // The field is cleared on dismiss, so it refers only to a dialog that is showing.
        messageDialog.setOnDismissListening(new ExposedDialogFragment.OnDismiss() {
            @Override
            public void OnDismiss() {
                messageDialog = null;
            }
        });
        messageDialog.showAllowingLoss(getChildFragmentManager(), "");

    }

    public void showUnbalanceDialog() {
        MessageDialog messageDialog = MessageDialog
                .newInstance()
                .setImageSrc(R.drawable.x_)
                .setTitle("邀请好友，双方获得金币")
                .setButton("邀请好友", "购买金币")
                .hideMsg()
                .setOnCancelListener((v) -> onInviteFriendClick(v))
                .setOnClickListener((v) -> onRechargeClick(v))
                .setOnCloseListener((v) -> onRechargeCloseClick(v));
        messageDialog.showAllowingLoss(getChildFragmentManager(), "");
        LogUtil.dx("弹出普通充值提示弹窗");
    }

    /**
     * 大神榜用户进入房间
     */
    public void onEventMainThread(final EnterRoom enterRoom) {
        if (enterRoom != null) {
            // The rank popup opens only when the entry carries a hit.
            if (enterRoom.hit != null) {
                systemMessage = new Message();
                StringBuffer sb = new StringBuffer().append("大神榜 " + "第" + enterRoom.hit.weekRank + "名" + " " + enterRoom.hit.nick + "进入房间啦");
                systemMessage.nick = sb.toString();
                systemMessage.body = "";
                systemMessage.showAll = true;
                systemMessage.newstype = "text";
                LogUtil.dx(systemMessage.toString());

                EnterRankFragment.newInstance(enterRoom.hit).show(getActivity());
            }
        }
    }

    public void onEventMainThread(Message message) {
        if (!TextUtils.equals(message.roomid, room.roomId)) {
            return;// 先过滤房间号
        }
        // A msgReplace message rewrites the body of the first chat item with the same message_id,
        // in place. It never adds a new item.
        if (TextUtils.equals(message.newstype, "msgReplace") && chatAdapter != null) {
            for (int i = 0; i < chatAdapter.getDataSize(); i++) {
                Message datum = (Message) chatAdapter.getData().get(i);
                if (TextUtils.equals(datum.message_id, message.message_id)) {
                    datum.body = message.body;
                    chatAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            // The chatHidden flag decides which message types are appended. Each append scrolls to
            // the newest item.
            if (chatHidden) {// 只接受刮卡scrape、普通消息text、系统消息system
                if (TextUtils.equals(message.newstype, "scrape")
                        || TextUtils.equals(message.newstype, "text")
                        || TextUtils.equals(message.newstype, "system")) {
                    chatAdapter.addNotifyAll(message);
                    rvChat.smoothScrollToPosition(chatAdapter.getDataSize() - 1);
                }

            } else {// 只接受有人抓中的消息 oneHit、commonHit、pumpHit
                if (TextUtils.equals(message.newstype, "oneHit")
                        || TextUtils.equals(message.newstype, "commonHit")
                        || TextUtils.equals(message.newstype, "pumpHit")) {
                    chatAdapter.addNotifyAll(message);
                    rvChat.smoothScrollToPosition(chatAdapter.getDataSize() - 1);
                }
            }
        }
    }

    /**
     * 预约通知
     */
    public void onEventMainThread(RoomReserveIq reserveIq) {
        if (!TextUtils.equals(reserveIq.roomid, infos.roomInfo.roomId)) {// 过滤房间
            return;
        }
    }

    @Override
    public void onClickLeftBtn(int dialogId, Dialog dialog) {
        // This forwards to the DialogFragment overload with a new DialogFragment, not the Dialog
        // that was received.
        onClickLeftBtn(dialogId, new DialogFragment());
    }

    /**
     * 换娃娃后通知
     */
    public void onEventMainThread(NextDollChangeIq nextDollChangeIq) {
        if (nextDollChangeIq == null) {
            return;
        }

        // A change notice is ignored during play, while the machine-down tip is showing, and in
        // catchType 8 rooms.
        if (mState.isPlaying()) {// 游戏中忽略换娃娃通知
            return;
        }

        if (tvMachineDownTip.getVisibility() == View.VISIBLE) {
            return;
        }

        if (infos.roomInfo.catchType == 8) {
            return;
        }

        BaseActivity activity = (BaseActivity) fragmentActivity;
        // Any earlier change dialog is closed first, so at most one is open.
        if (activity.nextDollChangeDialog != null) {
            activity.nextDollChangeDialog.dismissAllowingStateLoss();
        }

        boolean isChange = false;
        // 房间和娃娃都与当前一致
        boolean isSameDoll = false;

        // Any non-zero req marks the change notice as received in the shared game state.
        if (nextDollChangeIq.query.req != 0) {
            MyContext.gameState.hasReceiveChangeDollIq = true;
        }

        if (TextUtils.equals(nextDollChangeIq.query.roomId, infos.roomInfo.roomId)) {
            if (TextUtils.equals(nextDollChangeIq.dollId, infos.roomInfo.dollId)) {
                isSameDoll = true;

                // A change counts only when the room and doll match the current ones and a
                // non-empty changeDollId differs from the current doll.
                if (!TextUtils.isEmpty(nextDollChangeIq.query.changeDollId)) {
                    if (!TextUtils.equals(infos.roomInfo.dollId, nextDollChangeIq.query.changeDollId)) {
                        isChange = true;
                        // The room's dollId is overwritten before reloadRoomState, so the reload
                        // sees the new doll.
                        infos.roomInfo.dollId = nextDollChangeIq.query.changeDollId;
                    } else {
                        isChange = false;
                    }
                }


                if (isChange) {
                    // 更换娃娃了
                    dollChanged = false;
                    reloadRoomState();
                }
            }
        }

        // The change prompt is shown only for req values other than 0 and 1. Its last argument is
        // true when the doll is the same and was not switched.
        if (nextDollChangeIq.query.req != 0 && nextDollChangeIq.query.req != 1) {
            activity.showOtherChange(nextDollChangeIq, isSameDoll, isSameDoll && !isChange);
        }
        LogUtil.dx(nextDollChangeIq);
    }


    /**
     * 房间状态变化响应
     */
    public void onEventMainThread(StartNoticeIq notice) {
        // 过滤房间号
        if (!TextUtils.equals(notice.roomid, infos.roomInfo.roomId)) {
            return;
        }

        setPlayerOccupied(true, notice.query.gamingUser.userid);

        gamingUser = notice.query.gamingUser;
        if (gamingUser != null) {

            if (!TextUtils.equals(gamingUser.userid, App.myAccount.data.userId)) {// 其他人正在玩，进入围观模式
                // The catch image is updated only on the first switch into watch mode, not on
                // every later notice.
                if (!mState.isWatching()) {
                    updateCatchDollImage(false);
                }

                mState.setStatus(GameState.GameStatus.WATCH);

                // When isPutDoll is 2, the clock is hidden while someone else plays.
                if (room.isPutDoll == 2) {
                    hideClock();
                }
            }

            if (!TextUtils.isEmpty(gamingUser.avatar)) {
                ImageUtil.loadInto(this, gamingUser.avatar, cvAvatar);
            } else {
                cvAvatar.setImageResource(R.drawable.a0w);
            }
            // The VIP badge applies only to screenRoomType 0 rooms, and only when the theme
            // supplies an avatar icon.
            if (infos.roomInfo.screenRoomType == 0 && ivVip != null) {
                if (ThemeInfo.getInstance() != null && !TextUtils.isEmpty(ThemeInfo.getInstance().getAvatarIcon())) {
                    show(ivVip);
                    ImageUtil.loadInto(this, ThemeInfo.getInstance().getAvatarIcon(), ivVip);
                } else {
                    invisiable(ivVip);
                }
            }
            tvPeopleName.setText(APPUtils.hideUserNick(gamingUser.userid, gamingUser.nick));
        }

        LogUtil.dx(notice);
    }

    public void onEventMainThread(OnePutWawa onePutWawa) {
        // The clock is hidden when a put-doll event arrives, unless this user is playing.
        if (!mState.isPlaying()) {
            hideClock();
        }
    }


    /**
     * 结果回调
     */
    public void onEventMainThread(GameResultIq g) {
        if (g.isFormFragment) {
            return;
        }

        if (!TextUtils.equals(g.hit.roomid, infos.roomInfo.roomId) ||
                !TextUtils.equals(g.hit.dollId, infos.roomInfo.dollId)) {
            // 过滤房间和娃娃
            return;
        }

        String tempFlow = mState.getFlowKey(mState.gameInfo);
        // Results from any round other than the current one are dropped by comparing the flow key
        // of this game.
        if (!TextUtils.equals(g.flow, tempFlow)) {// 校验本局流水
            return;
        }

        gameResult = g;
        dismissLoadingProgress();

        // Each dismissal is guarded so that one failure does not stop the result from being
        // processed.
        try {
            if (popWindow != null) {
                popWindow.dissmiss();
            }
            if (fragmentActivity instanceof WaWaLiveRoomActivity) {
                WaWaLiveRoomActivity activity = (WaWaLiveRoomActivity) fragmentActivity;
                if (activity.messageDialog != null && activity.messageDialog.isVisible()) {
                    activity.messageDialog.dismissAllowingStateLoss();
                }
            }
            if (putDialog != null) {
                putDialog.dismissAllowingStateLoss();
            }

            if (appealDialog != null) {
                appealDialog.dismissAllowingStateLoss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        GameResultIq.Hit mHit = g.hit;

        String userId = mHit.userid;

        boolean ret = mHit.ret;
        dollImageUrl = mHit.dollicon;

        if (TextUtils.equals(App.myAccount.data.userId, userId)) {
            // 自己抓到结果

            if(!mState.isCatching()){
                return;
            }

            if (catchDialog != null) {
                return;
            }
            // Pending handler messages 1000 and 1060 are cleared so they cannot fire after the
            // result has been shown.
            handler.removeMessages(1000);
            handler.removeMessages(1060);

            updateProgressText();
            catchFinished = false;


            mState.setStatus(GameState.GameStatus.RESULT);
            setPlayerOccupied(false, "");
            updateCatchEndText(false);

            int catchType = infos.roomInfo.catchType;

            if (catchType == 11) {
                showPictureDialog(g.pictureResult, g.leftTime);
            } else {
                showGameResult(ret, g.integral);
            }

            clearLocalGame();
        }

        // The catch layout gets every result that passes the filters, including other players'
        // results.
        if (catchLayoutFragment != null) {
            catchLayoutFragment.show(g);
        }
        LogUtil.dx(g);
    }
}
