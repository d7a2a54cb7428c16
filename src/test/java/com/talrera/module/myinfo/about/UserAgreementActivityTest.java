/*
 * Launches the user-agreement screen under Robolectric and checks that its visible texts hold the
 * title and the opening words of the agreement body.
 */
package com.talrera.module.myinfo.about;

import static org.junit.Assert.assertTrue;

import com.talrera.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native user-agreement page shows its title and text. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

    @Test
    public void showsTheAgreement() throws Exception {
        UserAgreementActivity page = AppRun.launch(UserAgreementActivity.class);
        assertTrue(AppRun.texts(page).contains("用户协议"));
        // The body is matched by prefix only, so the rest of the agreement text can change without
        // breaking this check.
        assertTrue(AppRun.texts(page).stream().anyMatch(t -> t.startsWith("欢迎使用抓娃娃！本协议")));
    }
}
