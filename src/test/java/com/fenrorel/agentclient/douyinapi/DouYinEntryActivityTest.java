/*
 * Starts DouYinEntryActivity under Robolectric with crafted intents, then checks the latest toast
 * text and that the activity finishes. AppRun.server() is started before any activity is built.
 */
package com.fenrorel.agentclient.douyinapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.talrera.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Douyin returns to the app with a share result. */
@RunWith(RobolectricTestRunner.class)
public class DouYinEntryActivityTest {

    private static DouYinEntryActivity back(Intent intent) {
        // setup drives the activity through create, start and resume, so its handling has run by
        // the time it is returned.
        return Robolectric.buildActivity(DouYinEntryActivity.class, intent).setup().get();
    }

    @Test
    public void shareResultIsToastedAndTheCallbackCloses() throws Exception {
        AppRun.server();
        DouYinEntryActivity done = back(new Intent().putExtra(DouYinOpenApiFactory.EXTRA_TYPE, 4)
                .putExtra(DouYinOpenApiFactory.EXTRA_ERROR_CODE, 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(done.isFinishing());

        // An intent with no extras must also finish. The latest toast is read after this second
        // activity and must show the other text.
        assertTrue(back(new Intent()).isFinishing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
