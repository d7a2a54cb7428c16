/*
 * Hosts a live room screen. The static start method asks the server to enter a room, then either
 * hands the result to WawaLiveAgoraActivity or launches this activity with an EnterRoomInfo under
 * the "info" extra. initData and onNewIntent read that info, size the layout by room type and put
 * a WaWaFragment tagged "wawa" into the video container. Back handling and clicks later look that
 * fragment up by its tag. The room and doll ids sit in the shared MyContext.gameState, which
 * onBackPressed checks before letting the user leave and leaveRoom resets when the screen is
 * destroyed.
 */
package com.talrera.module.wawajiLive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.SoftBean;
import com.talrera.bean.account.Account;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.net.Tcallback;
import com.talrera.constant.MyConstants;
import com.talrera.module.agroa.WawaLiveAgoraActivity;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.StatusBarUtil;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.DollService;
import com.talrera.repository.AppExecutors;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.QuietLoginRunner;
import com.talrera.util.ToastUtil;
import com.talrera.view.CustomNestedScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaWaLiveRoomActivity extends BaseActivity {

    /**
     * Posted on the EventBus as a bare Integer by leaveRoom, so subscribers must match the value
     * 1003 rather than a MsgEvent.
     */
    public static final int wawaFragmen = 1003;

    /**
     * Room data for this screen. When no extra arrives, initData finishes at once, and onDestroy
     * then skips leaving the room.
     */
    public EnterRoomInfo info;
    @BindView(R.id.a65)
    CustomNestedScrollView scrollView;
    /**
     * Holds the most recent exit dialog shown by onBackPressed.
     */
    public MessageDialog messageDialog;

    @BindView(R.id.aie)
    AppCompatTextView tvName;
    @BindView(R.id.a1e)
    TextView progressText;

    @BindView(R.id.cn)
    ConstraintLayout baoClipWindow;

    @BindView(R.id.aoy)
    TextView vBgGuide2;

    @BindView(R.id.aox)
    View vBgGuide;

    @BindView(R.id.aoz)
    View vBgGuide3;

    @BindView(R.id.a7t)
    View space;

    @BindView(R.id.ahu)
    TextView tvLoadingGame;

    @BindView(R.id.x0)
    View llVideo;

    @BindView(R.id.vq)
    View llAddFooter;

    @BindView(R.id.a7u)
    View space2;

    @BindView(R.id.pw)
    View ivBack;

    @BindView(R.id.tp)
    View ivShare;

    @BindView(R.id.act)
    TextView tvBaojia;

    @BindView(R.id.us)
    ImageView ivZkName;

    public boolean isChatClose;

    /**
     * Read by leaveRoom to decide on a main-list refresh; nothing in this class assigns it, so
     * here it keeps its default of false.
     */
    boolean autoStart ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onCreate, so the restored info and the shared room and doll ids
        // are set before the base class's onCreate runs. The "Account" entry is read from the same
        // bundle as "info".
        if(savedInstanceState!=null && savedInstanceState.getSerializable("info")!=null){ //当app退到后台很长时间的时候 ，app有可能被回收，重建时恢复页面
             info = (EnterRoomInfo) savedInstanceState.getSerializable("info");
             MyContext.gameState.roomId = info.roomInfo.roomId;
             MyContext.gameState.dollId = info.roomInfo.dollId;
             App.myAccount = (Account)savedInstanceState.getSerializable("Account");
             //页面被重建时延迟重新接管IM
            LogService.writeLogx("channel 直播间页面被重建,开始恢复页面");
            // Waits 1000 ms on the main thread, then posts the close-WX-entry event before
            // restarting IM under QuietLoginRunner.lock.
            AppExecutors.mainThread().post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CLOSE_WX_ENTRY));
                    ComposeManager.restartIM(QuietLoginRunner.lock);
                }
            }, 1000);
        }
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // Only info is written to the bundle here.
            outState.putSerializable("info", info);
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the room is left and game state reset whenever this
        // screen is destroyed with room info.
        if (info != null) {
            leaveRoom();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // A missing extra ends the screen before any view is touched, so applyRoomTypeLayout and
        // the fragment never receive a null info on this path.
        info = (EnterRoomInfo) getIntent().getSerializableExtra("info");
        if (info == null) {
            finish();
            return;
        }

        // Clears earlier NORMAL-type room state before the new room's layout and fragment are set
        // up.
        App.cleanWaWaRoom(GameState.RoomType.NORMAL);

        applyRoomTypeLayout();
        WaWaFragment fragment = WaWaFragment.newInstance(info);

        // commitAllowingStateLoss lets the swap go through even after state has been saved. The
        // "wawa" tag is how onBackPressed and onClick find this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.x0, fragment, "wawa").commitAllowingStateLoss();
        // Removes the "{x}" placeholder from the alias, so "Win in {x} tries" becomes "Win in
        // tries".
        tvBaojia.setText(App.myAccount.data.switchData.guaranteedWinAlias.replace("{x}",""));
        vBgGuide2.setText(App.myAccount.data.switchData.guaranteedWinRuleDesc);
    }

    private void applyRoomTypeLayout() {
        ViewGroup.LayoutParams lp = this.llVideo.getLayoutParams();
        ViewGroup.LayoutParams scrollLP = this.scrollView.getLayoutParams();
        // When screenRoomType is 1, the video container and scroll view both match the parent, the
        // title, back, share and footer views are hidden, and scrolling is off. Any other value
        // restores those views, lets the video wrap its content, sets the scroll view's height to
        // 0 and turns scrolling back on. The layout params are changed in place.
        if (info.roomInfo.screenRoomType == 1) {
            hideView(space, space2, ivBack,tvName, ivShare, llAddFooter);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            scrollLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
            scrollView.setScrollingEnabled(false);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            scrollLP.height = 0;
            showView(space, space2, ivBack,tvName, ivShare, llAddFooter);
            scrollView.setScrollingEnabled(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 带 open 标记时不重新加载房间
        boolean open = intent.getBooleanExtra("open", false);
        if (open) {
            return;
        }

        // Otherwise the new intent's info replaces the current one and the fragment is rebuilt as
        // in initData, but without the room cleanup or the guide texts.
        info = (EnterRoomInfo) intent.getSerializableExtra("info");
        applyRoomTypeLayout();
        WaWaFragment fragment = WaWaFragment.newInstance(info);
        getSupportFragmentManager().beginTransaction().replace(R.id.x0, fragment, "wawa").
                commitAllowingStateLoss();
        LogService.writeLogx("onNewIntent.dollId:" + (info==null?"":info.roomInfo.dollId));
    }

    @Override
    public void onBackPressed() {
        Log.i("leaveRoom", "点击叉叉-onBackPressed：");
        WaWaFragment wawaF = (WaWaFragment) getSupportFragmentManager().findFragmentByTag("wawa");

        Log.i("leaveRoom", "点击叉叉- WaWa：" + wawaF);

        // In a room whose roomType is above 0, back is refused with a toast once the game state
        // has reached PLAY, so leaving cannot disturb the result.
        if (info.roomInfo.roomType > 0 && MyContext.gameState.isAtLeast(GameState.GameStatus.PLAY)) {
            ToastUtil.show("为了不影响结果判定，抓取和等待过程不能点击");
            return;
        }

        // Next, in such a room, if the fragment's stGkDjs view is showing, the user is asked
        // whether to give up; choosing exit calls giveUpForNull before beforeFinish.
        if (wawaF.room.roomType > 0 && wawaF.stGkDjs != null && wawaF.stGkDjs.getVisibility() == View.VISIBLE) {
            messageDialog = MessageDialog.newCleanIns().setTitle("是否放弃继续抓取，退出房间？").setButton("取消", "退出")
                    .setOnCancelListener(v -> {

                        LogService.writeLog(WaWaLiveRoomActivity.this, "游戏中退出房间提示弹窗：点击取消");
                    }).setOnClickListener(v -> {
                        wawaF.giveUpForNull();

                        beforeFinish();
                        LogService.writeLog(WaWaLiveRoomActivity.this, "游戏中退出房间提示弹窗：点击退出");
                    }).setOnCloseListener((v -> {

                        LogService.writeLog(WaWaLiveRoomActivity.this, "游戏中退出房间提示弹窗：点击关闭");
                    }));
            messageDialog.show(getSupportFragmentManager(), null);

            return;
        }

        // Outside of play, back leaves directly through beforeFinish.
        if (!MyContext.gameState.isPlaying()) {

            beforeFinish();
            return;
        }

        // During play, a confirm dialog warns that leaving triggers the grab. Here the cancel
        // listener carries the exit path: it sends game log 20, finishes the catch only when the
        // fragment's timer exists, and then calls beforeFinish.
        messageDialog = MessageDialog.newCleanIns().setTitle("确定退出？")
                .setMsg("游戏中退出，会直接下抓哦！")
                .setButton("退出", "取消").
                        setOnClickListener((v) -> {

                            LogService.writeLog(WaWaLiveRoomActivity.this, "游戏中退出房间提示弹窗：点击取消");
                        }).setOnCancelListener(v -> {
                    APPUtils.sendGameLog(wawaF.cacheLogFlow, info.roomInfo.machineId, 20, "");
                    if(wawaF.timer!=null){
                        wawaF.finishCatch(true);
                    }
                    beforeFinish();
                    LogService.writeLog(WaWaLiveRoomActivity.this, "游戏中退出房间提示弹窗：点击退出");
                }).setOnCloseListener(v -> {

                    LogService.writeLog(WaWaLiveRoomActivity.this, "游戏中退出房间提示弹窗：点击关闭");
                });
        messageDialog.show(getSupportFragmentManager(), "");
        LogService.writeLog(this, "弹出游戏中退出房间提示弹窗");
    }

    /**
     * 退出房间
     */
    private void leaveRoom() {

        // Tells the server the user has left. The callback ignores the reply and
        // acceptNullData(true) accepts an empty body, so the steps below run without waiting for
        // the request.
        IWawaMVP.Model model = App.retrofit.create(IWawaMVP.Model.class);
        model.outRoom(info.roomInfo.roomId, info.roomInfo.dollId).enqueue(new com.talrera.net.Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> entity, int code) {

            }
        }.acceptNullData(true));

        EventBus.getDefault().post(wawaFragmen);

        // The main list is refreshed only when gameState.hasReceiveChangeDollIq or autoStart is
        // true. The game state is reset after that check.
        if(MyContext.gameState.hasReceiveChangeDollIq || autoStart) {
            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_MAIN_FLUSH_ONLY_CURRENT));
        }
        //重置游戏状态
        MyContext.gameState.resetRoom();
    }

    public void onEventMainThread(SoftBean softBean) {

    }

    public static void start(final Context context, final WaWaListInfo waWaInfo) {
        // Automatic entry skips the 500 ms repeat-tap guard, so a recent tap can never drop an
        // automatic entry.
        if(!waWaInfo.autoStart && NoFastClickUtils.isFastClickNoDelay(500)) return; //自动进房间时不做防重复点击判断
        // Code 1317 is handed to setIgnoreCode; the callback below has its own branch for it.
        List<Integer> errs = new ArrayList<>();
        errs.add(1317);
        App.retrofit.create(DollService.class).reqEnterRoom(waWaInfo.dollId + "", waWaInfo.roomId)
                .enqueue(new Tcallback<BaseEntity<EnterRoomInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<EnterRoomInfo> enterRoomInfoBaseEntity, int code) {

                        //成功
                        if (code > 0) {

                            String eventType = "娃娃房间";
                            EnterRoomInfo roomInfo = enterRoomInfoBaseEntity.data;
                            roomInfo.autoStart=waWaInfo.autoStart;
                            roomInfo.fromType = waWaInfo.fromType;
                            // videoType 1 or 2 goes to WawaLiveAgoraActivity, with fromType forced
                            // to 2 when the room is already gaming. Type 3 and every other value
                            // open this activity and differ only in the event label.
                            if (enterRoomInfoBaseEntity.data.roomInfo.videoType == 1
                                    || enterRoomInfoBaseEntity.data.roomInfo.videoType == 2) { //主播直播间

                                if(roomInfo.isGaming()) roomInfo.fromType = 2;

                                WawaLiveAgoraActivity.start(context, enterRoomInfoBaseEntity.data);
                                eventType = "主播直播间";
                            } else if(enterRoomInfoBaseEntity.data.roomInfo.videoType ==3){
                                eventType = "全屏直播间";
                                Intent intent = new Intent(context, WaWaLiveRoomActivity.class);
                                intent.putExtra("info", enterRoomInfoBaseEntity.data);
                                context.startActivity(intent);

                            }else {
                                Intent intent = new Intent(context, WaWaLiveRoomActivity.class);
                                intent.putExtra("info", enterRoomInfoBaseEntity.data);
                                context.startActivity(intent);
                            }

                            //埋点上报
                            EnterRoomInfo.RoomInfo room = enterRoomInfoBaseEntity.data.roomInfo;
                            // The "MachineClick" analytics event is sent after every successful
                            // entry, whichever screen was opened.
                            Map<String, Object> map = new HashMap<>();
                            map.put("machine_id", room.machineId);
                            map.put("event_type", eventType);
                            map.put("unit_price", room.price);
                            map.put("goods_id", room.dollId);
                            map.put("goods_name", room.name);
                            map.put("event_unit", "金币");
                            APPUtils.eventPoint("MachineClick", map);

                            return;
                        }

                        //异常
                        if(enterRoomInfoBaseEntity!=null){
                            // Code 1317 shows showReserveCannotPlayDialog on a BaseActivity
                            // context, with needBack true only when the caller is this activity
                            // itself, and then refreshes the main list. Codes 8106 and 8108 only
                            // refresh; other codes do nothing here.
                            if (enterRoomInfoBaseEntity.code == 1317) {

                                if (context instanceof BaseActivity) {
                                    boolean needBack = ((BaseActivity) context).getClass().equals(WaWaLiveRoomActivity.class);
                                   ((BaseActivity) context).showReserveCannotPlayDialog(null, needBack, needBack);
                                }
                                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_MAIN_FLUSH_ONLY_CURRENT));
                            } else if(enterRoomInfoBaseEntity.code == 8106 || enterRoomInfoBaseEntity.code == 8108){
                                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_MAIN_FLUSH_ONLY_CURRENT));
                            }
                        }
                    }
                }.setIgnoreCode(errs));

    }

    @OnClick({R.id.cn, R.id.aox, R.id.pw, R.id.tp, R.id.us})
    public void onClick(View view) {
        // Every click is ignored until the "wawa" fragment is attached.
        WaWaFragment wawaF = (WaWaFragment) getSupportFragmentManager().findFragmentByTag("wawa");
        if (wawaF == null) {
            return;
        }
        switch (view.getId()) {

            case R.id.pw:
                onBackPressed();
                break;
            case R.id.tp:
                wawaF.showOffRecord(1, true);
                break;
            case R.id.us:
                wawaF.showRoomName(tvName, ivZkName, false);
                break;
            // The cn view opens the guide overlay and freezes scrolling. Tapping aox closes it and
            // re-enables scrolling only when the fragment's state is not playing, so the page
            // stays fixed during play.
            case R.id.cn:
                showView(vBgGuide, vBgGuide2,vBgGuide3);
                scrollView.setScrollingEnabled(false);
                break;
            case R.id.aox:
                hideView(vBgGuide, vBgGuide2,vBgGuide3);
                if (!wawaF.mState.isPlaying()) {
                    scrollView.setScrollingEnabled(true);
                }
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.b6;
    }

    public void beforeFinish() {
        // When fromType is 1 and the welfare URL is not empty, that page opens before this screen
        // finishes.
        if (info.fromType == 1
                && !TextUtils.isEmpty(AppConfig.H5NewWelfare)) {
            WebViewActivity.toWebView(this, AppConfig.H5NewWelfare);
        }
        finish();
    }

    public void addFooter() {
        if (info != null) {
            // Uses replace under the tag "tab" in the vq container, so repeated calls keep a
            // single footer; nothing happens when info is null.
            NewDollsTabFragment tabFragment = NewDollsTabFragment.newInstance(
                    info.roomInfo.dollId,
                    info.roomInfo.roomId,
                    info.roomInfo,
                    info.roomInfo.postageNum);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.vq, tabFragment, "tab");
            ft.commitAllowingStateLoss();
        }
    }

    public void scrollDown() {
        // Jumps to the bottom without animation, while scrollUp animates back to the top.
        scrollView.fullScroll(View.FOCUS_DOWN);

    }

    public void scrollUp() {
        scrollView.smoothScrollTo(0,0);
    }

    @Override
    protected void onStart() {
        // The translucent navigation flag added here is cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        StatusBarUtil.setStatusBarTextColor(getWindow(), true);
        super.onStart();
    }
}
