/*
 * Drives HomeActivity under Robolectric from a saved sign-in. lobby() writes the account JSON to
 * MMKV, launches WelcomeActivity and waits until it hands over to the home screen with its doll
 * list loaded. The tests then work the lobby, the home pop-up queue, web tabs, browse history,
 * address picking and other screens, checking the shown texts and the server's JSON state. seed()
 * replaces a server state key for a single test and remembers the value it had first. The @After
 * hook writes those values back and clears the static account, the maintenance flag, the buy list
 * and pass_update.
 */
package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.bean.BrowseRecordEntity;
import com.talrera.bean.YoungMode;
import com.talrera.module.app.App;
import com.tencent.mmkv.MMKV;

import com.google.gson.JsonParser;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.AddWxWelfareDialog;
import com.talrera.module.common.CouponDialog;
import com.talrera.module.common.GameRestoreDialog;
import com.talrera.module.common.UserCouponDialog;
import com.talrera.module.common.InviteRewardDialog;
import com.talrera.module.common.SignInDialog;
import com.talrera.module.common.TimeLimitDialog;
import com.talrera.module.common.UpdateDialog;
import org.robolectric.Shadows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen's exit question, its pop-up queue and the machine grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Holds, for each seeded key, the value it had before this test first changed it. JUnit makes
     * a new instance for every test method, so the map starts empty each time.
     */
    private final java.util.Map<String, com.google.gson.JsonElement> seeds = new java.util.HashMap<>();

    @After
    public void forgetAccount() throws Exception {
        App.myAccount = null;
        MyContext.maintain = false;
        App.buyList.clear();
        MMKV.defaultMMKV().encode("pass_update", false);
        // JsonObject.add replaces the live value. Keys that were never seeded, such as users, keep
        // whatever the test left, which is why signInClaimsTodaysReward puts the coin balance back
        // itself.
        seeds.forEach(AppRun.server().state::add);
    }

    /** Sets a key of the stand-in's state for this test only. */
    private void seed(String key, String json) throws Exception {
        // putIfAbsent keeps only the first original, so seeding a key twice still restores the
        // value from before the test. deepCopy keeps later edits to the live tree out of the saved
        // copy. The key must already exist in the state, or deepCopy is called on null and throws.
        seeds.putIfAbsent(key, AppRun.server().state.get(key).deepCopy());
        AppRun.server().state.add(key, JsonParser.parseString(json));
    }

    private static DialogFragment shown(HomeActivity home, Class<?> type) throws Exception {
        // The dialog only has to be on screen; other dialogs may be showing too, and the first one
        // of the given class is returned.
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(home).stream().anyMatch(type::isInstance)));
        return AppRun.dialogs(home).stream().filter(type::isInstance).findFirst().get();
    }

    private static int coins() throws Exception {
        // Reads the coin balance of the first entry in the server's users array. The second-user
        // test relies on a newly registered user being appended after that entry.
        return AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject().get("coin").getAsInt();
    }

    /** The home screen the launcher leads a saved, signed-in account to, its lobby loaded. */
    public static HomeActivity lobby() throws Exception {
        com.talrera.compose.im.IMClient.getIns().disconnect(); // a fresh start signs in to the IM server anew
        MMKV.defaultMMKV().encode("privacy_popup", "close");
        // as LoginActivity saves it: with the server's switch data
        MMKV.defaultMMKV().encode("save_my_account_data", "{\"data\":{\"token\":\"t1\",\"userId\":\"10001\","
                + "\"switchData\":{\"clawGrabAlias\":\"{x}人抓中\",\"guaranteedWinAlias\":\"保底{x}次\"}}}");
        // WelcomeActivity finishes once it has moved on. AppRun.top then gives the activity it
        // started, and the cast throws if the saved account led somewhere other than HomeActivity.
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class);
        assertTrue(AppRun.waitFor(welcome::isFinishing));
        HomeActivity home = (HomeActivity) AppRun.top(welcome);
        // 粉色小兔 is a doll name from the room data, so seeing it means the lobby's list has loaded,
        // not just its layout.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).stream().anyMatch(t -> t.contains("粉色小兔"))));
        return home;
    }

    private static View withText(View v, String text) {
        // contentEquals compares the possibly styled CharSequence with the plain string, character
        // by character.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Depth-first: a matching TextView returns at once, otherwise children are searched in
        // index order and the first hit wins. null means no view in the tree has exactly that
        // text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void backAsksBeforeLeavingAndStayingKeepsTheLobby() throws Exception {
        HomeActivity home = lobby();
        // onBackPressed is called directly, so the exit question must show instead of the activity
        // finishing.
        home.onBackPressed();
        AppRun.waitFor(() -> !AppRun.dialogs(home).isEmpty());
        assertTrue(AppRun.texts(home).contains("确定要离开吗？"));
        DialogFragment exit = AppRun.dialogs(home).get(0);
        // The stay button is found by its 朕再想想 label. If the label changes, withText returns null
        // and the click throws a NullPointerException.
        withText(exit.getDialog().getWindow().getDecorView(), "朕再想想").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(home).isEmpty()));
        assertFalse(home.isFinishing());
    }

    /** The rank and mall tabs show no back arrow (one finished the app unasked), back on them still asks; a web screen keeps its arrow. */
    @Test
    public void webTabsShowNoBackArrowAndBackStillAsks() throws Exception {
        HomeActivity home = lobby();
        // Tabs 1 and 2 are 榜单 and 商城 in the title order checked below. executePendingTransactions
        // makes the switch happen before getCurrentFragment is read.
        for (int tab : new int[]{1, 2}) {
            home.setTab(tab);
            home.getSupportFragmentManager().executePendingTransactions();
            // The cast requires both tabs to host a WebViewFragment, and their toolbar must carry
            // no navigation icon.
            assertEquals(null, ((WebViewFragment) home.tabhost.getCurrentFragment()).rlHead.getNavigationIcon());
        }
        home.onBackPressed();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).contains("确定要离开吗？")));
        assertFalse(home.isFinishing());
        // The same mall URL opened in its own WebViewActivity must keep its navigation icon.
        assertTrue(WebViewActivityTest.page(WebViewActivityTest.open(com.talrera.module.app.AppConfig.H5MALL)).rlHead.getNavigationIcon() != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void lobbyShowsTopBarBannerRecommendCardsAndDollPager() throws Exception {
        // One banner and two recommend entries, replacing the server's default banners for this
        // test only.
        seed("banners", "{\"banners\":[{\"id\":\"b1\"}],\"recommends\":[{\"id\":\"r1\"},{\"id\":\"r2\"}]}");
        HomeActivity home = lobby();
        View main = home.getSupportFragmentManager().findFragmentByTag("main").getView();
        android.graphics.Rect seen = new android.graphics.Rect();
        // Each id must be shown and have a non-empty visible rectangle. The failure message names
        // the resource and the last rectangle measured.
        for (int id : new int[]{R.id.vz, R.id.a9a, R.id.cm, R.id.eq, R.id.er, R.id.aqm}) {
            View v = main.findViewById(id);
            assertTrue(home.getResources().getResourceEntryName(id) + " " + seen,
                    v.isShown() && v.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0);
        }
        // the bottom tabs each show their title under the icon
        ViewGroup tabs = home.findViewById(android.R.id.tabs);
        String[] titles = {"抓娃娃", "榜单", "商城", "我的"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs.getChildAt(i).findViewById(R.id.tv_tab_title);
            assertEquals(titles[i], title.getText().toString());
            // Requiring the visible height to equal getHeight makes a title that is partly clipped
            // by the tab bar fail, not just a hidden one.
            assertTrue(titles[i], title.isShown() && title.getGlobalVisibleRect(seen) && seen.height() == title.getHeight() && seen.width() > 0);
        }
    }

    @Test
    public void popUpsShowOneAtATimeInPushOrder() throws Exception {
        HomeActivity home = lobby();
        // A separate HomeDialogManager on the lobby gets two models: the NewYearAni one carries a
        // plain Object and the Young one a YoungMode.
        HomeDialogManager queue = new HomeDialogManager(home);
        queue.push(new HomeDialogManager.DialogModel(new Object(), HomeDialogManager.NewYearAni));
        queue.push(new HomeDialogManager.DialogModel(new YoungMode(), HomeDialogManager.Young));
        System.setProperty("robolectric.areWindowsMarkedVisible", "true"); // as on a phone: a shown window is visible, so its animation plays
        try {
            queue.run();
            home.getSupportFragmentManager().executePendingTransactions();
        } finally {
            // Cleared in finally so the visibility flag does not reach later tests, even when
            // run() throws.
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
        // Right after run(), only the first pushed model is on screen; the second waits behind it.
        assertEquals(1, AppRun.dialogs(home).size());
        DialogFragment first = AppRun.dialogs(home).get(0);
        assertEquals(NewYearAnimationDialog.class, first.getClass());

        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).contains("进入青少年模式"))); // the greeting played once and closed itself
        // Once the greeting has removed itself, the Young dialog takes its place, so there is
        // still exactly one dialog.
        assertFalse(first.isAdded());
        assertEquals(1, AppRun.dialogs(home).size());
    }

    @Test
    public void machinesVisitedFromTheLobbyAreInTheBrowseHistoryWithTheirState() throws Exception {
        // Room r1 gets a flow and a player 10009 in the server data, the state the browse history
        // is later expected to show.
        seed("rooms", AppRun.server().state.get("rooms").toString().replace("\"roomId\":\"r1\",", "\"roomId\":\"r1\",\"flow\":\"g9\",\"player\":\"10009\","));
        HomeActivity home = lobby();
        MainFragment lobby = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");
        // The grid is R.id.a5_ in the view of the lobby fragment's first child fragment, and
        // adapter positions 0 and 1 are clicked.
        RecyclerView grid = lobby.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.a5_);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click must write exactly one LitePal browse record for doll 101.
        assertTrue(AppRun.waitFor(() -> LitePal.where("dollId = ?", "101").find(BrowseRecordEntity.class).size() == 1));
        com.talrera.module.dolls.Me.pause();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() != null) ; // back from the rooms
        // Tab 3 is 我的, the last of the four bottom tabs.
        home.setTab(3);
        assertTrue(AppRun.waitFor(() -> com.talrera.module.dolls.Me.shows(home, "浏览记录")));
        com.talrera.module.dolls.Me.click(home, "浏览记录");
        android.app.Activity history = AppRun.top(home);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(history).contains("棕色小熊")));
        // The history must list the doll names together with the room states 游戏中 and 维护中.
        assertTrue(AppRun.texts(history).containsAll(java.util.List.of("粉色小兔", "游戏中", "维护中")));
    }

    @Test
    public void updateLaterLetsTheQueueGoOn() throws Exception {
        // Seeds a newest version of 99.0.0 with mustUpdate 0, and the test expects a dialog
        // showing the intro text whose R.id.zn button closes every dialog.
        seed("appVersion", "{\"newestVersion\":\"99.0.0\",\"verIntro\":\"修复已知问题\",\"mustUpdate\":0,\"apk\":\"apk/claw-99.0.0.apk\"}");
        HomeActivity home = lobby();
        DialogFragment update = shown(home, UpdateDialog.class);
        assertTrue(AppRun.texts(home).contains("修复已知问题"));
        update.getView().findViewById(R.id.zn).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(home).isEmpty()));
        // Clicking R.id.zn must store pass_update as true; the @After hook writes false back.
        assertTrue(MMKV.defaultMMKV().decodeBool("pass_update", false));
    }

    @Test
    public void limitedGiftStaysUnpaidAndTheWelfareViewCountsDown() throws Exception {
        // If leftTime is counted in seconds, 3600 starts the countdown at 01:00:00 and a tick
        // later shows 00:59:xx, which is what the check below matches.
        seed("timeLimitGift", "{\"productId\":\"c6\",\"position\":\"first\",\"frequency\":\"0\",\"price\":\"6\",\"leftTime\":3600,\"images\":\"gift/limit.png\"}");
        int before = coins();
        HomeActivity home = lobby();
        DialogFragment gift = shown(home, TimeLimitDialog.class);
        assertTrue(AppRun.texts(home).stream().anyMatch(t -> t.startsWith("00:59:")));
        assertTrue(AppRun.waitFor(() -> ((android.widget.ImageView) gift.getView().findViewById(R.id.aow)).getDrawable() != null)); // its picture
        // Clicking R.id.aom must add an order for product c6 as the last entry of the server's
        // orders array.
        gift.getView().findViewById(R.id.aom).performClick();
        com.google.gson.JsonArray orders = AppRun.server().state.getAsJsonArray("orders");
        assertTrue(AppRun.waitFor(() -> orders.size() > 0 && orders.get(orders.size() - 1).toString().contains("\"productId\":\"c6\"")));
        // Moves the main looper two seconds forward so any delayed payment result has time to
        // arrive; the order must still be unpaid afterwards.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(orders.get(orders.size() - 1).getAsJsonObject().get("paid").getAsBoolean());
        assertTrue(gift.isAdded());
        // The balance read before launch must be unchanged, so the unpaid order granted no coins.
        assertEquals(before, coins());
    }

    @Test
    public void signInClaimsTodaysReward() throws Exception {
        // Setting signed to false makes the server report today's sign-in as not yet done.
        seed("signIn", AppRun.server().state.get("signIn").toString().replace("\"signed\":true", "\"signed\":false"));
        seed("signIns", "{}"); // each user's card starts as the day's card
        int before = coins();
        HomeActivity home = lobby();
        DialogFragment sign = shown(home, SignInDialog.class);
        assertTrue(AppRun.texts(home).contains("每日签到"));
        sign.getView().findViewById(R.id.tr).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).contains("明天继续签到领取更多奖励")));
        // The sign-in reward must be exactly 5 coins.
        assertEquals(before + 5, coins());
        // users is not a seeded key, so the balance is put back by hand; the @After restore would
        // not undo it.
        AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("coin", before);
    }

    /** A second user, signed in by phone, gets the sign-in reward, the gift order and the share reward, and pages get that user's session. */
    @Test
    public void aSecondUserSignedInByPhoneGetsTheirOwnRewardsOrdersAndPages() throws Exception {
        seed("signIn", AppRun.server().state.get("signIn").toString().replace("\"signed\":true", "\"signed\":false"));
        seed("timeLimitGift", "{\"productId\":\"c6\",\"position\":\"first\",\"frequency\":\"0\",\"price\":\"6\",\"leftTime\":3600}");
        // The first user's balance, kept so the end of the test can show that none of the second
        // user's rewards reached it.
        int first = coins();
        LoginActivity login = AppRun.launch(LoginActivity.class);
        assertTrue(AppRun.waitFor(() -> login.findViewById(R.id.wg).isShown()));
        // R.id.qh is clicked before the login buttons, as in LoginActivityTest, where R.id.x3 is
        // refused until qh has been clicked.
        LoginActivityTest.click(login, R.id.qh);
        LoginActivityTest.click(login, R.id.wg);
        android.app.Activity phone = AppRun.top(login);
        ((TextView) phone.findViewById(R.id.li)).setText(PhoneLoginActivityTest.requestCode(phone, "13900000023"));
        LoginActivityTest.click(phone, R.id.qh);
        LoginActivityTest.click(phone, R.id.ahy);
        // peekNextStartedActivity leaves the intent queued, so AppRun.top can still follow it to
        // HomeActivity.
        assertTrue(AppRun.waitFor(() -> Shadows.shadowOf(phone).peekNextStartedActivity() != null));
        HomeActivity home = (HomeActivity) AppRun.top(phone);
        com.google.gson.JsonArray users = AppRun.server().state.getAsJsonArray("users");
        // The new user is taken to be the last entry of users, and its phone must match the number
        // entered.
        com.google.gson.JsonObject second = users.get(users.size() - 1).getAsJsonObject();
        assertEquals("13900000023", second.get("phone").getAsString());

        shown(home, SignInDialog.class).getView().findViewById(R.id.tr).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).contains("明天继续签到领取更多奖励")));
        // Reaching exactly 5 means the new account started with no coins and got only the sign-in
        // reward.
        assertEquals(5, second.get("coin").getAsInt());
        // Every open dialog is dismissed so the time-limit gift can come up next.
        AppRun.dialogs(home).forEach(DialogFragment::dismiss);
        shown(home, TimeLimitDialog.class).getView().findViewById(R.id.aom).performClick();
        com.google.gson.JsonArray orders = AppRun.server().state.getAsJsonArray("orders");
        assertTrue(AppRun.waitFor(() -> orders.size() > 0 && orders.get(orders.size() - 1).toString().contains("\"productId\":\"c6\"")));
        // The order's userId must be the second user's, not the first's.
        assertEquals(second.get("userId"), orders.get(orders.size() - 1).getAsJsonObject().get("userId"));

        WebViewActivity web = WebViewActivityTest.open(com.talrera.module.app.AppConfig.H5MALL + "?invite_friends");
        // The page must carry the second user's sessionId header, so web pages use the new
        // session.
        assertEquals(second.get("sessionId").getAsString(), WebViewActivityTest.web(web).getLastAdditionalHttpHeaders().get("sessionId"));
        com.talrera.module.inviteqrcode.ShareDialogTest.shareToQzone(web);
        // The expected balance is 5 from sign-in plus the server's shareReward; with a reward of
        // 10 that is 15.
        int shared = 5 + AppRun.server().state.get("shareReward").getAsInt();
        assertTrue(AppRun.waitFor(() -> second.get("coin").getAsInt() == shared));
        assertEquals(first, coins());
    }

    @Test
    public void adImageOpensItsLink() throws Exception {
        seed("popUps", "[{\"id\":\"p1\",\"position\":-1,\"link\":\"app://newPay\",\"adImage\":\"ad/welfare.png\"}]");
        HomeActivity home = lobby();
        android.widget.ImageView ad = shown(home, AddWxWelfareDialog.class).getView().findViewById(R.id.iv_pic);
        assertTrue(AppRun.waitFor(() -> ad.getDrawable() != null));
        ad.performClick();
        // Following the link must put BuyActivity on top of the home screen.
        assertEquals(BuyActivity.class, AppRun.top(home).getClass());
    }

    @Test
    public void queuedPopUpsComeOneByOneInQueueOrder() throws Exception {
        // Each seeded key is meant to trigger one pop-up: a game status of 3, a registration
        // award, invite rewards, coupons, a regression gift and a purchase activity for product
        // c6.
        seed("gameState", "{\"status\":3}");
        seed("regAward", "{\"awardPop\":{}}");
        seed("homeActs", AppRun.server().state.get("homeActs").toString()
                .replace("\"inviteReward\":[]", "\"inviteReward\":[{\"id\":81,\"name\":\"邀请好友奖励\",\"inviteCoin\":\"30\"}],"
                        + "\"coupon\":{\"id\":82,\"name\":\"满30减5\",\"extra\":5,\"condition\":3000,\"end\":1767196800},"
                        + "\"regression\":{\"title\":\"回归礼包\",\"rewardList\":[{\"type\":1,\"count\":20}]}")
                .replace("[{\"id\":\"act1\",\"popType\":2,\"frequency\":\"0\",\"position\":\"pop\"}]",
                        "[{\"id\":\"act2\",\"popType\":2,\"frequency\":\"0\",\"position\":\"pop\",\"amountPriceId\":\"c6\",\"title\":\"限时充值\"},"
                                + "{\"id\":\"act3\",\"popType\":1,\"frequency\":\"0\",\"position\":\"pop\"}]")
                .replace("\"purchaseItems\":[]", "\"purchaseItems\":[{\"productId\":\"c6\",\"chargeType\":0}]")
                .replace("\"couponSend\":[]", "\"couponSend\":[{\"id\":83,\"type\":\"charge\",\"name\":\"充值满10减3\",\"extra\":3,\"condition\":1000,\"end\":1767196800}]"));
        HomeActivity home = lobby();
        // The order of this array is the expected order, and each dialog must be the only one on
        // screen when it appears.
        for (Class<?> type : new Class<?>[]{GameRestoreDialog.class, UserRegisterGiftDialog.class, BackGiftDialog.class,
                com.talrera.module.common.BuyPurchaseDialog.class, com.talrera.module.common.HomeActivityPagerDialog.class,
                UserCouponDialog.class, CouponDialog.class}) {
            DialogFragment d = shown(home, type);
            assertEquals(1, AppRun.dialogs(home).size());
            // Dismissing the shown dialog lets the queue move on to the next one.
            d.dismiss();
        }
        shown(home, InviteRewardDialog.class);
        // 30金币 comes from the seeded inviteCoin of "30".
        assertTrue(AppRun.texts(home).contains("30金币"));
        // regAward was seeded as {"awardPop":{}} and must now be {}, so showing the registration
        // gift cleared it on the server.
        assertEquals("{}", AppRun.server().state.get("regAward").toString());
    }

    @Test
    public void broadcastBannerShowsOverTheScreen() throws Exception {
        HomeActivity home = lobby();
        GoldChatFragment.newInstance("小熊：抓中了粉色小兔", null).show(home);
        home.getSupportFragmentManager().executePendingTransactions();
        // On failure the message lists the fragments and the shown texts, so the cause can be seen
        // from the report.
        assertTrue(home.getSupportFragmentManager().getFragments() + " " + AppRun.texts(home),
                AppRun.texts(home).contains("小熊：抓中了粉色小兔"));
    }

    @Test
    public void maintenanceSendsHomeBackToTheStartScreen() throws Exception {
        HomeActivity home = lobby();
        // MyContext.maintain is static; the @After hook sets it back to false.
        MyContext.maintain = true;
        // onResume is called directly so the maintenance check runs without a lifecycle change; it
        // must start WelcomeActivity.
        home.onResume();
        assertEquals(WelcomeActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lobbyShowsBannersTopicAndFloatIconAndTheTopicListsItsDolls() throws Exception {
        HomeActivity home = lobby();
        MainFragment lobby = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");
        androidx.viewpager.widget.ViewPager banners = lobby.getView().findViewById(R.id.cm);
        // Unlike the seeded test above, this one uses the server's default banners.
        assertTrue(AppRun.waitFor(() -> banners.getAdapter().getCount() == 4 && AppRun.texts(home).contains("毛绒专场"))); // two banners, looped
        assertTrue(AppRun.waitFor(() -> ((android.widget.ImageView) banners.getChildAt(0).findViewById(R.id.iv_view_item)).getDrawable() != null)); // their pictures
        assertTrue(lobby.getView().findViewById(R.id.js).isShown());
        // No 请求失败 toast may have been shown while the lobby loaded.
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("请求失败"));
        // Clicking R.id.js must open BuyActivity.
        lobby.getView().findViewById(R.id.js).performClick();
        assertEquals(BuyActivity.class, AppRun.top(home).getClass());
        com.talrera.module.dolls.Me.click(home, "毛绒专场");
        android.app.Activity topic = AppRun.top(home);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(topic).stream().anyMatch(t -> t.contains("棕色小熊"))));
        // The topic list must include 棕色小熊 and leave out 宇航员手办, so it lists only its own dolls.
        assertFalse(AppRun.texts(topic).stream().anyMatch(t -> t.contains("宇航员手办")));
    }

    @Test
    public void addressIsChosenDownToADistrictFromTheRegionsTheLobbyLoaded() throws Exception {
        // The cached provinces are emptied first, so the wait below shows the lobby loaded them
        // during this test and not an earlier one.
        com.talrera.module.dolls.dollsorder.AddressContext.setProvinces(new java.util.ArrayList<>());
        HomeActivity home = lobby();
        assertTrue(AppRun.waitFor(() -> !com.talrera.module.dolls.dollsorder.AddressContext.getProvinces().isEmpty()));
        home.startActivity(new android.content.Intent(home, com.talrera.module.dolls.dollsorder.EditAddrActivity.class));
        android.app.Activity edit = AppRun.top(home);
        edit.findViewById(R.id.tv_region).performClick();
        // Each level must appear before it is clicked, in the order province, city, district.
        for (String name : new String[]{"广东省", "广州市", "越秀区"}) {
            assertTrue(AppRun.waitFor(() -> com.talrera.module.dolls.Me.shows(edit, name)));
            com.talrera.module.dolls.Me.click(edit, name);
        }
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(edit).isEmpty()));
        // The chosen names are joined with no separator into the region field.
        assertEquals("广东省广州市越秀区", ((TextView) edit.findViewById(R.id.tv_region)).getText().toString());
    }

    @Test
    public void roomListShowsTheDollsMachines() throws Exception {
        HomeActivity home = lobby();
        // Opens the room list for doll 101, the doll whose browse record the history test checks.
        com.talrera.module.wawaList.WaWaListActivity.start(home, "101");
        android.app.Activity rooms = AppRun.top(home);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rooms).contains("M02号机")));
        assertTrue(AppRun.texts(rooms).contains("M01号机"));
    }

    @Test
    public void rankListShowsThePlayers() throws Exception {
        HomeActivity home = lobby();
        home.startActivity(new android.content.Intent(home, com.talrera.module.dollList.DollListActivity.class));
        android.app.Activity ranks = AppRun.top(home);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(ranks).contains("抓娃娃大神")));
        // "128" is another text the rank list must show next to the player name.
        assertTrue(AppRun.texts(ranks).contains("128"));
    }

    @Test
    public void livePreviewReservesTheShow() throws Exception {
        // Seeding the key with its own value only records it for restoring, because reserving
        // changes livePreviews in the server state.
        seed("livePreviews", AppRun.server().state.get("livePreviews").toString());
        HomeActivity home = lobby();
        com.talrera.util.APPUtils.jumpUrl(home, "app://anchorRoom?anchorId=a1&previewId=p1");
        android.app.Activity[] top = {home};
        // The one-element array lets the lambda update top between polls, following each newly
        // started activity until one other than home is on top.
        assertTrue(AppRun.waitFor(() -> (top[0] = AppRun.top(top[0])) != home));
        android.app.Activity preview = top[0];
        assertTrue(AppRun.texts(preview).containsAll(java.util.List.of("周末娃娃直播", "小美", "开播提醒")));
        preview.findViewById(R.id.sv_preview).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(preview).contains("已预约")));
        // The reservation must reach the server's state as reserve true, not just change the
        // button's text.
        assertTrue(AppRun.server().state.get("livePreviews").toString().contains("\"reserve\":true"));
    }
}
