/*
 * Hosts the home screen's bottom tab bar, switching Lottie tab animations, the title and a
 * time-limited welfare banner as tabs change. initData registers the IM connection and picks four
 * tabs or a reduced three-tab set. In the four-tab case it may swap in holiday animation assets.
 * It reads launch extras, builds each tab with its own argument bundle and selects the starting
 * tab. welfareClosed is shared by the tab listener, the countdown finish listener and the
 * EVENT_TimeLimit_Welfare handler, so a finished or bought offer stays hidden on later tab
 * switches. Back presses go to a WebViewFragment tab first, otherwise to an exit dialog that kills
 * the process.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.bean.HomeTimeOutIconEntity;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.TaskFinishIq;
import com.talrera.compose.im.ImSessionCallback;
import com.talrera.compose.main.ComposeManager;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.myinfo.MyInfoFragment;
import com.talrera.net.im.MyIMReceiverHandler;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.TransitionTime;
import com.talrera.view.FragmentTabHost;
import com.talrera.view.WelfareView;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @description 首页
 */
public class HomeActivity extends BaseActivity implements ImSessionCallback {
    /**
     * 底栏相关
     */
    @BindView(R.id.a_t)
    FragmentTabHost tabhost;
    @BindView(R.id.aqu)
    WelfareView welfareview;
    @BindView(com.bun.miitmdid.R.id.contentPanel)
    FrameLayout contentPanel;

    /**
     * Indexed by tab position in createTabView; initData swaps in a three-entry array for the
     * reduced layout so it stays aligned with tabFragments.
     */
    private int[] tabTitles = {
            R.string.ip, R.string.fz, R.string.g1, R.string.g0
    };
    private int[] alternateTabTitles = {
            R.string.ip, R.string.sf, R.string.k1
    };
    /**
     * Its length sets the tab count. tabTags, tabTitles, animationFiles and animationImageFolders
     * are read with the same index in initData's loop, so each needs at least as many entries.
     */
    private Class[] tabFragments = {
            MainFragment.class, WebViewFragment.class, WebViewFragment.class, MyInfoFragment.class
    };

    private String[] tabTags = {"main", "dollList", "shop", "me"};

    /**
     * Filled at the start of initData and read by createTabView, so tabs can only be built after
     * that point.
     */
    private String[] animationFiles;
    private String[] animationImageFolders;

    /**
     * Bit flags combined in unreadFlags; each value uses its own bit.
     */
    public static final int UnreadAct = 0x001;
    public static final int UnreadTask = 0x002;

    private int initialTab;
    private boolean fromWelcome = false;
    private String username;
    private String nick;
    private String avatar;

    /**
     * Intent extra key whose int value picks the tab selected at startup, 0 when absent.
     */
    public static String TABHOST_POS = "TABHOST_POS";
    public static boolean restoreBaji;
    public String url;
    /**
     * Bitmask of unread flags, toggled by updateDot and read through getUnread.
     */
    private int unreadFlags = 0x0;
    private LayoutInflater inflater;
    private View serviceTabView;
    private View serviceDotView;

    /**
     * Once true, tab switches keep the welfare view hidden. It is set by the countdown finish, the
     * purchase event or setWelfareGone.
     */
    private boolean welfareClosed = false;

    //创建TabView
    private View createTabView(int position) {
        // Inflated without a parent because the tab widget attaches the indicator itself.
        View tabview = inflater.inflate(R.layout.id, null);
        LottieAnimationView lottieAnimationView = tabview.findViewById(R.id.xg);
        // Every tab view uses the same view id, and Android saves view state by id. Turning saving
        // off keeps one tab's restored progress from landing on another.
        lottieAnimationView.setSaveEnabled(false);
        lottieAnimationView.setAnimation(animationFiles[position]);
        lottieAnimationView.setImageAssetsFolder(animationImageFolders[position]);
        ((TextView) tabview.findViewById(R.id.tv_tab_title)).setText(tabTitles[position]);
        // Only the last tab gets the service views. Both layouts end with MyInfoFragment, so the
        // dot always sits on the "me" tab.
        if (position == tabFragments.length - 1) {
            serviceTabView = tabview.findViewById(R.id.a_s);
            serviceDotView = tabview.findViewById(R.id.iy);

            int count = MMKV.defaultMMKV().decodeInt("kefu_m_c30", 0);

            // A stored count above 0 shows the dot at build time; showControllableDot changes it
            // later.
            serviceDotView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        return tabview;
    }

    /**
     * Linear search by dollType. No match or an empty list returns 0, so an unknown type opens the
     * first page.
     */
    private int findDollTypeIndex(List<DollTypeItemInfo> dollTypeItemInfoList, String dollType) {
        for (int i = 0; i < dollTypeItemInfoList.size(); i++) {
            if (TextUtils.equals(dollTypeItemInfoList.get(i).getDollType(), dollType)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Plays the selected tab's animation and stops the others, rewinding them to frame 0, so
     * only one tab animates at a time.
     */
    private void updateTabAnimations() {
        LottieAnimationView zyz = tabhost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.xg);
        LottieAnimationView bd = tabhost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.xg);
        LottieAnimationView kf = tabhost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.xg);
        // With three tabs a detached view stands in for the fourth.
        LottieAnimationView wd = tabhost.getTabWidget().getTabCount() > 3
                ? tabhost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.xg) : new LottieAnimationView(this);
        // Only the selected tab plays; the others are cancelled and rewound to progress 0. Any
        // index outside 0–3 leaves every animation as it was.
        switch (tabhost.getCurrentTab()) {
            case 0:
                zyz.playAnimation();
                bd.cancelAnimation();
                kf.cancelAnimation();
                bd.setProgress(0);
                kf.setProgress(0);
                wd.cancelAnimation();
                wd.setProgress(0);
                break;
            case 1:
                bd.playAnimation();
                zyz.cancelAnimation();
                kf.cancelAnimation();
                zyz.setProgress(0);
                kf.setProgress(0);
                wd.cancelAnimation();
                wd.setProgress(0);
                break;
            case 2:
                kf.playAnimation();
                bd.cancelAnimation();
                zyz.cancelAnimation();
                bd.setProgress(0);
                zyz.setProgress(0);
                wd.cancelAnimation();
                wd.setProgress(0);
                break;
            case 3:
                wd.playAnimation();
                bd.cancelAnimation();
                kf.cancelAnimation();
                bd.setProgress(0);
                kf.setProgress(0);
                zyz.cancelAnimation();
                zyz.setProgress(0);
                break;
        }
    }

    @Override
    protected void initData() {
        ComposeManager.injectIM(MyConstants.IM_HOST, MyConstants.IM_PORT, MyIMReceiverHandler.class.getName(), Account.class.getName());
        animationFiles = new String[]{"zhuayizhua.json", "bangdan.json", "shangcheng.json", "geren.json"};
        animationImageFolders = new String[]{"zhuayizhua/", "bangdan/", "shangcheng/", "geren/"};
        // The reduced layout needs both the matching download source and a switch value of exactly
        // 1. Because of the else-if, holiday assets only reach the four-tab layout.
        // App.downLoadUrl and App.myAccount.data must be non-null here.
        if (App.downLoadUrl.equals("samsungapps.com") && App.myAccount.data.getSanxingIntegralSwitch() == 1) {
            // The shop tab is dropped, and all five arrays are replaced together so index i stays
            // aligned.
            tabFragments = new Class[]{MainFragment.class, WebViewFragment.class, MyInfoFragment.class};
            tabTags = new String[]{"main", "dollList", "me"};
            tabTitles = new int[]{R.string.ip, R.string.fz, R.string.g0};
            animationFiles = new String[]{"zhuayizhua.json", "bangdan.json", "geren.json"};
            animationImageFolders = new String[]{"zhuayizhua/", "bangdan/", "geren/"};
        } else if (isNewYear()) {
            animationFiles = new String[]{"zhuayizhua2.json", "bangdan2.json", "shangcheng2.json", "geren2.json"};
            animationImageFolders = new String[]{"zhuayizhua2022/", "bangdan2022/", "shangcheng2022/", "geren2022/"};
        }
        // These extras are read before the tab loop because tab 0's bundle carries them.
        fromWelcome = getIntent().getBooleanExtra("from_welcome_activity", false);
        url = getIntent().getStringExtra("url");
        username = getIntent().getStringExtra("Username");
        nick = getIntent().getStringExtra("nick");
        avatar = getIntent().getStringExtra("avatar");

        AppConfig.appname = getIntent().getStringExtra("appname");


        initialTab = getIntent().getIntExtra(TABHOST_POS, 0);
        inflater = LayoutInflater.from(this);
        // setup must run before addTab; fragments go into contentPanel.
        tabhost.setup(this, getSupportFragmentManager(), com.bun.miitmdid.R.id.contentPanel);
        for (int i = 0; i < tabFragments.length; i++) {
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(tabTags[i]).setIndicator(createTabView(i));
            // Tab 0 gets the welcome flag and user identity, and tab 1 the rank page URL. The
            // four-tab layout gives tab 2 the shop URL. Other tabs get an empty bundle.
            if (i == 0) {
                Bundle args = new Bundle();
                args.putBoolean("from_welcome_activity", fromWelcome);
                args.putString("Username", username);
                args.putString("nick", nick);
                args.putString("avatar", avatar);
                tabhost.addTab(tabSpec, tabFragments[i], args);
            } else {
                if (i == 1) {
                    Bundle args = new Bundle();
                    args.putString("url", AppConfig.H5RANK);
                    args.putBoolean("homePage", true);
                    tabhost.addTab(tabSpec, tabFragments[i], args);
                } else {
                    Bundle bundle = new Bundle();
                    // In the three-tab layout, i == 2 is MyInfoFragment, so it gets an empty
                    // bundle.
                    if (tabFragments.length > 3 && i == 2) {
                        bundle.putString("url", AppConfig.H5MALL);
                        bundle.putBoolean("homePage", true);

                    }
                    tabhost.addTab(tabSpec, tabFragments[i], bundle);
                }
            }
            tabhost.getTabWidget().setDividerDrawable(null);

            LogUtil.e(tabSpec.getTag());
        }
        // The change listener is attached only below, so the initial tab's animation is started by
        // hand on the next lines.
        tabhost.setCurrentTab(initialTab);
        setTitle("首页");

        LottieAnimationView view = tabhost.getCurrentTabView().findViewById(R.id.xg);
        view.playAnimation();

        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTabAnimations();

                // The banner is hidden first and shown again only on the main or "me" tab when the
                // checks below pass.
                setWelfareViewVisibility(View.GONE);
                isClickPersonalCenter = false;
                // With ENABLE_DATA_DOT off, only the animation switch, hiding and flag reset run.
                // The title, analytics and banner checks are skipped.
                if (!AppConfig.ENABLE_DATA_DOT) {
                    return;
                }
                if (HomeActivity.this.tabhost.getCurrentFragment() instanceof MainFragment) {
                    setTitle("首页");

                    MobclickAgent.onEvent(HomeActivity.this, "tab_home");

                    HomeTimeOutIconEntity first = welfareview.getInfo();
                    // The main tab shows the banner only for position "first"; the "me" tab below
                    // requires "home". Both require welfareClosed to be false.
                    if (first != null && TextUtils.equals("first", first.getPosition()) && !welfareClosed) {//展示首页数据
                        setWelfareViewVisibility(View.VISIBLE);
                    } else {
                        setWelfareViewVisibility(View.GONE);
                    }
                } else if (HomeActivity.this.tabhost.getCurrentFragment() instanceof WebViewFragment) {//商城
                    setTitle("商城");

                    MobclickAgent.onEvent(HomeActivity.this, "tab_doll");
                    // Tab 1 and, in the four-tab layout, tab 2 both use WebViewFragment, so this
                    // branch and loadCreditShop run for either.
                    WebViewFragment toolbarWebViewFragment = (WebViewFragment) HomeActivity.this.tabhost.getCurrentFragment();
                    if (toolbarWebViewFragment != null) {
                        toolbarWebViewFragment.loadCreditShop();
                    }
                } else if (HomeActivity.this.tabhost.getCurrentFragment() instanceof MyInfoFragment) {//个人中心
                    setTitle("我的");
                    MobclickAgent.onEvent(HomeActivity.this, "tab_personal");
                    isClickPersonalCenter = true;
                    MobclickAgent.onEvent(HomeActivity.this, "tab_home");
                    HomeTimeOutIconEntity first = welfareview.getInfo();
                    if (first != null && TextUtils.equals("home", first.getPosition()) && !welfareClosed) {//展示主页数据
                        setWelfareViewVisibility(View.VISIBLE);
                    } else {
                        setWelfareViewVisibility(View.GONE);
                    }
                } else if (HomeActivity.this.tabhost.getCurrentFragment() == null) {
                    setWelfareViewVisibility(View.GONE);
                }
            }
        });

        // When the countdown ends, the banner stays closed and a refresh event asks for the next
        // offer.
        welfareview.setOnFinishListener(new WelfareView.OnFinishListener() {
            @Override
            public void onFinish() {
                welfareClosed = true;
                LogService.writeLog(App.mContext, "限时礼包倒计时完成，请求下一个限时礼包数据");
                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_TimeLimit_Welfare_Refresh));
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.ae;
    }

    @Override
    protected int getStatusColor() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        if (tabhost != null && tabhost.getCurrentFragment() instanceof WebViewFragment) {
            WebViewFragment myWebViewFragment = (WebViewFragment) tabhost.getCurrentFragment();
            if (myWebViewFragment != null) {
                // A false return means the web page did not consume the back press, so the exit
                // dialog opens instead.
                if (!myWebViewFragment.onBackPressed()) {
                    back();
                }
            }
        } else {
            back();
        }
    }

    public void back() {
        MessageDialog messageDialog = MessageDialog.newCleanIns().setTitle(getString(R.string.dy)).setButton("含泪离开", "朕再想想");
        // The negative listener runs App.cleanBeforeKick and kills the process. showAllowingLoss
        // lets the dialog show even after state is saved.
        messageDialog.setNegativeListener(view -> killApp(view)).showAllowingLoss(getSupportFragmentManager(), null);
    }

    public void onEventMainThread(TaskFinishIq taskFinishIq) {
        if (taskFinishIq == null) return;
        // updateDot XORs, so calling it while the bit is set would clear it; this check keeps the
        // task bit set.
        if ((unreadFlags & UnreadTask) > 0) return;
        updateDot(UnreadTask);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When "open" is true nothing changes. Otherwise the tab from "pos" (default 0) is
        // selected and a page may be chosen.
        boolean open = intent.getBooleanExtra("open", false);
        if (open == true) {

        } else {
            int tabPos = intent.getIntExtra("pos", 0);
            String dollType = intent.getStringExtra("dollType");
            tabhost.setCurrentTab(tabPos);
            // dollType is honored only if the selected tab is MainFragment, using
            // findDollTypeIndex, which yields 0 when not found.
            if (!TextUtils.isEmpty(dollType) && tabhost.getCurrentFragment() instanceof MainFragment) {
                MainFragment mainFragment = (MainFragment) tabhost.getCurrentFragment();
                mainFragment.gotoIndexPager(findDollTypeIndex(mainFragment.dollTypes, dollType));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While maintenance is flagged, every resume restarts at WelcomeActivity in a fresh task
        // that clears this one.
        if (MyContext.maintain) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    public int getUnread() {
        return unreadFlags;
    }

    public void jumpUrl(String url) {
        APPUtils.jumpUrl(this, url);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Cleanup runs first because killProcess ends the process without normal lifecycle callbacks.
     */
    private static void killApp(View v) {
        App.cleanBeforeKick();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void setTab(int tab) {
        tabhost.setCurrentTab(tab);
    }

    public void setWelfareGone(boolean welfareGone) {
        welfareClosed = welfareGone;
    }

    public void setWelfareViewData(HomeTimeOutIconEntity data) {
        if (welfareview != null) {
            welfareview.setData(data, this).beginDownTime();
        }
    }

    public void setWelfareViewVisibility(int visibility) {
        if (welfareview != null) {
            welfareview.setVisibility(visibility);
        }
    }

    public void showControllableDot(boolean show) {
        // serviceDotView is assigned only in createTabView, so this needs the tabs to be built
        // first.
        serviceDotView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateDot(int taskFinish) {
        // XOR toggles the given bits. Example: 0x0 with UnreadTask becomes 0x002, and a second
        // call returns it to 0x0.
        unreadFlags = unreadFlags ^ taskFinish;
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        super.onEventMainThread(event);
        // A finished purchase hides the banner, marks it closed and requests the next offer, as
        // the countdown finish does.
        if (event.what == MyConstants.EVENT_TimeLimit_Welfare) {
            setWelfareViewVisibility(View.GONE);
            welfareClosed = true;
            LogService.writeLog(App.mContext, "限时礼包购买完成，请求下一个限时礼包数据");
            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_TimeLimit_Welfare_Refresh));
        }
    }

    private boolean isNewYear() {
        // The result picks the holiday animation assets in initData.
        return TransitionTime.isNewYear(15);
    }
}
