/*
 * Robolectric tests of the "me" tab's pages, each started with Me.open and checked against the
 * app's test server state or the LitePal database. The helpers wait on screen texts, find list
 * rows by adapter position or by text, and turn the next started intent into a class. Tests that
 * change a server list keep the original and put it back in finally, so later tests see the same
 * data. routedTo checks the app's daily log file for a jumpUrl line, since a room link is checked
 * there rather than through a started activity.
 */
package com.talrera.module.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrera.AppRun;
import com.talrera.bean.BrowseRecordEntity;
import com.talrera.module.app.App;
import com.talrera.module.browseRecord.BrowseRecordActivity;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.collection.CollectionActivity;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.dolls.Me;
import com.talrera.module.hightlight.HighlightVideoActivity;
import com.talrera.module.hightlight.MyHighlightListActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.myinfo.act.ActCenterActivity;
import com.talrera.module.task.TaskHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The "me" tab's menu pages: tasks, activity centre, history, favourites, highlights (video), coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a long screen: the placeholder rows are tall, and each test sees its whole list
public class MenuPagesTest {

    @After
    public void logOut() {
        App.myAccount = null;
    }

    private static void await(Activity a, BooleanSupplier done) throws InterruptedException {
        // Fails with the list of shown texts when the condition never becomes true, so a failed
        // wait reports what the page did display.
        if (!AppRun.waitFor(done)) fail(AppRun.texts(a).toString());
    }

    private static boolean shows(Activity a, String text) {
        // An exact match against one shown text, not a substring.
        return AppRun.texts(a).contains(text);
    }

    private static View row(Activity a, int list, int position) throws InterruptedException {
        RecyclerView rv = a.findViewById(list);
        // The wait's result is ignored; if the holder is never bound, the second lookup returns
        // null and .itemView throws.
        AppRun.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list row that shows text. */
    private static View itemWith(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = itemWith(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Class<?> next(Activity a) throws Exception {
        // Consumes the next started intent and resolves its component to a class; returns null
        // when nothing was started.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    /** The room router was asked for this doll (the app logs each jumpUrl). */
    private static boolean routedTo(String dollId) throws Exception {
        // The log path is files/log/ plus today's date as yyyyMMdd plus .txt; the wait rereads it
        // until the jumpUrl line for this doll appears, and a missing or unreadable file counts as
        // not yet.
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
        return AppRun.waitFor(() -> {
            try {
                return new String(Files.readAllBytes(log.toPath())).contains("jumpUrl: app://listOrRoom&dollId=" + dollId);
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void taskRewardIsClaimedOnceAndAddsCoins() throws Exception {
        JsonObject user = AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject();
        // Coins are read from the first server user: the claim adds exactly 10, and clicking the
        // claimed item again, after Me.pause(), adds nothing.
        int coins = user.get("coin").getAsInt();
        TaskHomeActivity tasks = Me.open(TaskHomeActivity.class);
        // Waits for the daily and growth sections and a 1/3 progress; the weekly section must be
        // absent.
        await(tasks, () -> shows(tasks, "每日签到") && shows(tasks, "成长任务") && shows(tasks, "1/3"));
        assertFalse(shows(tasks, "每周任务"));
        Me.click(tasks, "领取");
        assertTrue(AppRun.waitFor(() -> "领取成功，获得10金币".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(coins + 10, user.get("coin").getAsInt());
        assertTrue(AppRun.waitFor(() -> Collections.frequency(AppRun.texts(tasks), "已领取") == 2));
        Me.click(tasks, "已领取");
        Me.pause();
        assertEquals(coins + 10, user.get("coin").getAsInt());
    }

    @Test
    public void unfinishedTaskOpensItsLink() throws Exception {
        TaskHomeActivity tasks = Me.open(TaskHomeActivity.class);
        await(tasks, () -> shows(tasks, "去完成"));
        Me.click(tasks, "去完成");
        assertEquals(HomeActivity.class, next(tasks));
    }

    @Test
    public void activityCentreListsActivitiesAndOpensTheirLinks() throws Exception {
        ActCenterActivity acts = Me.open(ActCenterActivity.class);
        RecyclerView list = acts.findViewById(R.id.a4n);
        // At least two rows must be bound, and exactly one activity reads as ended; tapping row 1
        // starts nothing, and tapping row 0 opens BuyActivity.
        await(acts, () -> list.getChildCount() >= 2 && shows(acts, "已结束"));
        assertEquals(1, Collections.frequency(AppRun.texts(acts), "已结束"));
        row(acts, R.id.a4n, 1).performClick();
        assertNull(next(acts));
        row(acts, R.id.a4n, 0).performClick();
        assertEquals(BuyActivity.class, next(acts));
    }

    /**
     * Saves one LitePal browse record whose saveDate is time's day in yyyy-MM-dd form.
     */
    private static void browsed(String userId, String dollId, String name, long time) {
        BrowseRecordEntity r = new BrowseRecordEntity();
        r.setUserId(userId);
        r.setDollId(dollId);
        r.setDollName(name);
        r.setAmount("2");
        r.setIsFree("0");
        r.setPrice("20");
        r.setTime(time);
        r.setSaveDate(new SimpleDateFormat("yyyy-MM-dd").format(time));
        r.save();
    }

    @Test
    public void historyShowsTwoDaysByDateOpensRoomsAndClears() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        // Four records: user 10001 a minute ago (today), 30 hours ago and 50 hours ago, plus one
        // for user 10002 that must not appear. At 10:00, 30 hours back is 04:00 the previous day,
        // shown in MM月dd日 form, while the 50-hour record is not shown at all.
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        browsed("10001", "101", "粉色小兔", now - 60_000);
        browsed("10001", "102", "棕色小熊", now - 30 * hour);
        browsed("10001", "103", "宇航员手办", now - 50 * hour);
        browsed("10002", "101", "粉色小兔", now);
        BrowseRecordActivity history = Me.open(BrowseRecordActivity.class);
        await(history, () -> shows(history, "棕色小熊"));
        List<String> texts = AppRun.texts(history);
        assertTrue(texts.containsAll(List.of("今天", "粉色小兔", new SimpleDateFormat("MM月dd日").format(now - 30 * hour), "清空")));
        assertFalse(texts.contains("宇航员手办"));
        assertEquals(1, Collections.frequency(texts, "粉色小兔"));
        // Tapping R.id.ie on row 1 must route to doll 101.
        row(history, R.id.a5i, 1).findViewById(R.id.ie).performClick();
        assertTrue(routedTo("101"));
        // R.id.adp asks for confirmation before clearing; afterwards user 10001's records are gone
        // from the database, while user 10002's remain.
        history.findViewById(R.id.adp).performClick();
        Me.confirm(history);
        await(history, () -> shows(history, "暂无浏览记录"));
        assertFalse(shows(history, "清空"));
        assertEquals(0, LitePal.where("userId = ?", "10001").find(BrowseRecordEntity.class).size());
        assertEquals(1, LitePal.where("userId = ?", "10002").find(BrowseRecordEntity.class).size());
    }

    @Test
    public void favouriteCancelledInEditModeLeavesTheList() throws Exception {
        StandInServer server = AppRun.server();
        // deepCopy, because the test deletes from this same server array; the copy is put back in
        // finally.
        JsonArray kept = server.state.getAsJsonArray("collections").deepCopy();
        try {
            CollectionActivity favourites = Me.open(CollectionActivity.class);
            await(favourites, () -> shows(favourites, "粉色小兔") && shows(favourites, "管理") && shows(favourites, "棕色小熊"));
            row(favourites, R.id.a2i, 1).performClick();
            assertTrue(routedTo("102"));
            // tvRight switches to edit mode and changes its label; in edit mode R.id.dg on row 0,
            // once confirmed, removes that favourite from the screen and from the server.
            favourites.tvRight.performClick();
            assertEquals("完成", favourites.tvRight.getText().toString());
            row(favourites, R.id.a2i, 0).findViewById(R.id.dg).performClick();
            Me.confirm(favourites);
            assertTrue(AppRun.waitFor(() -> !shows(favourites, "粉色小兔")));
            assertFalse(server.state.get("collections").toString().contains("粉色小兔"));
        } finally {
            server.state.add("collections", kept);
        }
    }

    @Test
    public void noFavouritesLeadsHome() throws Exception {
        StandInServer server = AppRun.server();
        // No copy is needed here: the array is replaced rather than changed, then put back.
        JsonArray kept = server.state.getAsJsonArray("collections");
        server.state.add("collections", new JsonArray());
        try {
            CollectionActivity favourites = Me.open(CollectionActivity.class);
            await(favourites, () -> shows(favourites, "还没有已收藏的小可爱"));
            // With no favourites, tvRight is GONE, and even a direct click leaves it not
            // activated.
            assertEquals(View.GONE, favourites.tvRight.getVisibility());
            favourites.tvRight.performClick();
            assertFalse(favourites.tvRight.isActivated());
            Me.click(favourites, "去收藏");
            assertEquals(HomeActivity.class, next(favourites));
        } finally {
            server.state.add("collections", kept);
        }
    }

    @Test
    public void highlightLongPressDeletes() throws Exception {
        StandInServer server = AppRun.server();
        // Copied because the deletion below changes this server array in place.
        JsonArray kept = server.state.getAsJsonArray("highlights").deepCopy();
        try {
            MyHighlightListActivity highlights = Me.open(MyHighlightListActivity.class);
            RecyclerView list = highlights.findViewById(R.id.rv_list);
            assertTrue(AppRun.waitFor(() -> list.getChildCount() >= 2));
            View first = row(highlights, R.id.rv_list, 0);
            // A long press makes R.id.r6 visible on the row; tapping it deletes "h1" on the
            // server, and the adapter drops to one item.
            assertTrue(first.performLongClick());
            assertEquals(View.VISIBLE, first.findViewById(R.id.r6).getVisibility());
            first.findViewById(R.id.r6).performClick();
            assertTrue(AppRun.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(server.state.get("highlights").toString().contains("\"h1\""));
            assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1));
        } finally {
            server.state.add("highlights", kept);
        }
    }

    @Test
    public void highlightTapPlaysUnlessExpired() throws Exception {
        MyHighlightListActivity highlights = Me.open(MyHighlightListActivity.class);
        RecyclerView list = highlights.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> list.getChildCount() >= 2));
        // Tapping row 1 shows a toast and starts nothing; row 0 opens HighlightVideoActivity,
        // whose play icon hides by itself and shows again when R.id.iv_cover is tapped.
        row(highlights, R.id.rv_list, 1).performClick();
        assertEquals("视频已失效", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(highlights).peekNextStartedActivity());
        row(highlights, R.id.rv_list, 0).performClick();
        Activity video = AppRun.top(highlights);
        assertEquals(HighlightVideoActivity.class, video.getClass());
        View icon = video.findViewById(R.id.iv_play_icon);
        assertTrue(AppRun.waitFor(() -> icon.getVisibility() != View.VISIBLE));
        video.findViewById(R.id.iv_cover).performClick();
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    /** The caller's coupons (not another user's), a usable one opens its screen. */
    @Test
    public void usableCouponOpensItsScreenAndOthersDoNot() throws Exception {
        com.google.gson.JsonArray all = AppRun.server().state.getAsJsonArray("coupons");
        // A coupon for user 10002 is added to check the list shows only the caller's coupons; it
        // is removed again before the clicks.
        all.add(com.google.gson.JsonParser.parseString("{\"id\":9,\"couponId\":19,\"state\":\"nouse\",\"type\":\"charge\",\"name\":\"他人的充值券\","
                + "\"condition\":600,\"award\":6,\"start\":1765000000,\"end\":4102444800,\"userId\":\"10002\"}"));
        CouponActivity coupons = Me.open(CouponActivity.class);
        // Waits for the usable count of 3, the used count of 1 and the expired coupon's row.
        await(coupons, () -> shows(coupons, "可使用 3") && shows(coupons, "已使用 1") && shows(coupons, "过期充值券"));
        assertTrue(AppRun.texts(coupons).containsAll(List.of("充值加成券", "单次充值满30.0元送30金币", "（还剩1次）", "金币券", "已失效")));
        assertFalse(AppRun.texts(coupons).contains("他人的充值券"));
        all.remove(all.size() - 1);
        // The 金币券 row starts nothing when tapped, while 充值加成券 opens BuyActivity and finishes the
        // coupon screen.
        itemWith(coupons.getWindow().getDecorView(), "金币券").performClick();
        assertNull(next(coupons));
        Me.click(coupons, "充值加成券");
        assertEquals(BuyActivity.class, next(coupons));
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void couponCodeOpensItsPage() throws Exception {
        CouponActivity coupons = Me.open(CouponActivity.class);
        // The code-redeem entry opens a WebViewActivity whose intent URI contains
        // coupon_code.html.
        Me.click(coupons, "兑换码");
        Activity page = AppRun.top(coupons);
        assertEquals(WebViewActivity.class, page.getClass());
        assertTrue(page.getIntent().toUri(0).contains("coupon_code.html"));
    }
}
