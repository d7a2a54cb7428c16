/*
 * Robolectric tests that sign in through Me.open, launch the appeal, game-record, appeal-record,
 * question and order screens, and check both what they show and what they write into the server's
 * JSON state. appeal() and records() return only after the first load has arrived, so callers can
 * read and tap at once. records() goes through appeal(), because the game records are reached from
 * the appeal screen's 游戏记录 button. Tests set up the state they need, such as a record's startTime
 * or an empty gameRecords, before opening screens, and @After clears the account.
 */
package com.talrera.module.customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenrorel.agentclient.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.talrera.AppRun;
import com.talrera.bean.other.DollsRecordEntity;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.dolls.Me;
import com.talrera.module.main.WebViewActivityTest;
import com.talrera.module.order.OrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Game records, appeals (with their previews), appeal records, the question entry, and KefuWeb. */
@RunWith(RobolectricTestRunner.class)
public class AppealTest {

    /** The next test starts logged out, as a fresh launch would. */
    @After
    public void logOut() {
        // Clearing the account means no test inherits a login, and each Me.open call signs in
        // anew.
        App.myAccount = null;
    }

    /** The appeal screen as the rooms open it: the newest record that may still be appealed. */
    private static AppealActivity appeal() throws Exception {
        AppealActivity appeal = Me.open(AppealActivity.class);
        // The doll name fills in only after the record has loaded, so waiting for it ensures the
        // screen holds a record before any read or tap.
        assertTrue(AppRun.waitFor(() -> appeal.tvDoll.getText().length() > 0));
        return appeal;
    }

    /** The game records, from the appeal screen's 游戏记录 button. */
    private static DollsRecordActivity records() throws Exception {
        AppealActivity appeal = appeal();
        Me.click(appeal, "游戏记录");
        DollsRecordActivity records = (DollsRecordActivity) AppRun.top(appeal);
        // Waiting until 已驳回 shows means the list has rows to tap.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(records).contains("已驳回")));
        return records;
    }

    /** What the picker hands back once the user chose a file (the pick itself is the device's). */
    private static void pick(AppealActivity appeal, String mime) throws Exception {
        // The extension follows the MIME type: image types get .png, anything else, such as
        // video/mp4, gets .mp4.
        File file = File.createTempFile("pick", mime.startsWith("image") ? ".png" : ".mp4");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setMimeType(mime);
        media.setPath(file.getPath());
        media.setSandboxPath(file.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // The result goes straight into onActivityResult with the picker's request code and
        // RESULT_OK, as if the picker had returned this one-item list.
        appeal.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        // The pause lets the main looper run what the result posted, and it keeps the next tap
        // outside the 0.5 s click guard.
        Me.pause();
    }

    @Test
    public void recordsShowTheirResultAndAnEligibleOneOpensItsAppeal() throws Exception {
        // 草莓兔 was caught just now (the seed's games are older than the 3 days an appeal may come in)
        for (JsonElement g : AppRun.server().state.getAsJsonArray("gameRecords")) {
            // A startTime of now in seconds (currentTimeMillis / 1000) puts this record inside the
            // 3-day window, so tapping it opens the appeal instead of the refusal toast.
            if (g.toString().contains("草莓兔")) g.getAsJsonObject().addProperty("startTime", System.currentTimeMillis() / 1000);
        }
        DollsRecordActivity records = records();
        assertTrue(AppRun.texts(records).containsAll(List.of("企鹅宝宝", "成功抓中", "申诉记录")));
        Me.click(records, "草莓兔");
        Activity appeal = AppRun.top(records);
        assertEquals(AppealActivity.class, appeal.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(appeal).contains("草莓兔")));
        // back from the appeal, the records reload once: each shows once
        long shown = AppRun.texts(records).stream().filter("企鹅宝宝"::equals).count();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(records);
        // The condition never holds, so the wait runs its full span and the reload has time to
        // finish; the result is ignored.
        AppRun.waitFor(() -> false);
        assertEquals(shown, AppRun.texts(records).stream().filter("企鹅宝宝"::equals).count());
    }

    @Test
    public void anExpiredRecordIsNotAppealed() throws Exception {
        DollsRecordActivity records = records();
        Me.click(records, "企鹅宝宝");
        // 企鹅宝宝 keeps its old seed time, so the toast shows and the records screen stays on top
        // with nothing opened.
        assertEquals("3天内的记录才可以发起申诉哦", ShadowToast.getTextOfLatestToast());
        assertEquals(records, AppRun.top(records));
    }

    @Test
    public void anAppealWithAPictureIsUploadedAndListed() throws Exception {
        StandInServer server = AppRun.server();
        AppealActivity appeal = appeal();
        String doll = appeal.tvDoll.getText().toString();
        Me.click(appeal, "机器故障");
        appeal.et_reason.setText("娃娃抓起来以后又掉下去了");
        pick(appeal, "image/png");
        Me.click(appeal, "提交申诉");
        // The screen finishing is the sign of success; the stored appeal must carry the typed
        // reason and a path containing imeach/.
        assertTrue(AppRun.waitFor(appeal::isFinishing));
        assertEquals("申诉成功", ShadowToast.getTextOfLatestToast());
        String stored = server.state.getAsJsonArray("appeals").toString();
        assertTrue(stored.contains("娃娃抓起来以后又掉下去了") && stored.contains("imeach/"));
        AppealRecordActivity list = Me.open(AppealRecordActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).containsAll(List.of(doll, "申诉中"))));
    }

    @Test
    public void appealWithoutReasonLongEnoughTextOrRecordIsNotSent() throws Exception {
        StandInServer server = AppRun.server();
        int appeals = server.state.getAsJsonArray("appeals").size();
        AppealActivity appeal = appeal();
        // This first submit has text but no reason type chosen; afterwards the test checks only
        // that nothing was stored.
        appeal.et_reason.setText("机器坏了抓不起来啊");
        Me.click(appeal, "提交申诉");
        Me.pause();
        Me.click(appeal, "其他问题");
        // Four characters are under the 8-character minimum, so the toast below is expected.
        appeal.et_reason.setText("抓不起来");
        Me.click(appeal, "提交申诉");
        assertEquals("提交内容不少于8个字", ShadowToast.getTextOfLatestToast());
        assertEquals(appeals, server.state.getAsJsonArray("appeals").size());
        JsonArray games = server.state.getAsJsonArray("gameRecords");
        // An empty gameRecords leaves nothing to appeal; the original array goes back in the
        // finally block, so later tests still see the seed records.
        server.state.add("gameRecords", new JsonArray());
        try {
            AppealActivity none = Me.open(AppealActivity.class);
            assertTrue(AppRun.waitFor(() -> none.tvEmpty.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, none.contentFrame.getVisibility());
        } finally {
            server.state.add("gameRecords", games);
        }
    }

    @Test
    public void pickedPictureAndVideoOpenTheirPreviews() throws Exception {
        AppealActivity appeal = appeal();
        pick(appeal, "image/png");
        appeal.civVideo.performClick();
        assertEquals(LargeAppealPicActivity.class, AppRun.top(appeal).getClass());
        Me.pause();
        // Deleting the picture empties the slot so the video can take it.
        appeal.ivVideoDel.performClick();
        pick(appeal, "video/mp4");
        appeal.civVideo.performClick();
        Activity video = AppRun.top(appeal);
        assertEquals(LargeVideoActivity.class, video.getClass());
        video.findViewById(R.id.iv_play).performClick();
        assertTrue(video.findViewById(R.id.iv_play).isActivated());
    }

    @Test
    public void appealRecordsOpenFromTheGameRecordsHeader() throws Exception {
        DollsRecordActivity records = records();
        Me.click(records, "申诉记录");
        Activity list = AppRun.top(records);
        assertEquals(AppealRecordActivity.class, list.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).containsAll(List.of("小黄鸭", "已驳回", "经核实机器正常"))));
    }

    @Test
    public void questionEntryOpensTheAppealOfItsRecord() throws Exception {
        // This first open only runs base setup and signs in; the screen under test is built next
        // with its own intent.
        Me.open(QuestionActivity.class);
        DollsRecordEntity.PlayListBean record = new DollsRecordEntity.PlayListBean();
        record.setId("g3");
        record.setDollName("草莓兔");
        record.setStartTime("1765200000");
        record.setResult(1);
        // The record travels as the "doll" extra, and its result 1 must show as 抓中.
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(App.mContext, QuestionActivity.class).putExtra("doll", record)).setup().get();
        assertTrue(AppRun.texts(question).containsAll(List.of("草莓兔", "抓中")));
        Me.click(question, "我要申诉");
        Activity appeal = AppRun.top(question);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(appeal).contains("草莓兔")));
    }

    @Test
    public void customerServiceOfAnOrderOpensTheServicePage() throws Exception {
        OrderActivity orders = Me.open(OrderActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：9001")));
        Me.click(orders, "企鹅宝宝");
        Activity detail = AppRun.top(orders);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("快递单号：ZT2025001")));
        detail.findViewById(R.id.ahg).performClick();
        Activity web = AppRun.top(detail);
        // The URL joins AppConfig.SERVER and h5/kefu.html with the userId Me.open signed in and
        // the order number 9001 as submitId.
        assertEquals(AppConfig.SERVER + "h5/kefu.html?userId=10001&submitId=9001", WebViewActivityTest.web(web).getLastLoadedUrl());
    }
}
