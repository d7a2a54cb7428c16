/*
 * Checks that tapping a link in the description opens the web screen. It hosts the fragment in a
 * bare Robolectric FragmentActivity and gives it HTML holding one anchor to
 * AppConfig.H5_Postage_Rule. It taps that link by handing an ACTION_UP to the description
 * TextView's movement method. It then expects the host's next started intent to name
 * WebViewActivity and to carry the anchor's href unchanged in the "url" extra.
 */
package com.talrera.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.module.app.AppConfig;
import com.talrera.module.fanshang.FanShangExplain;
import com.talrera.module.main.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link tapped in a doll's description opens in the app's web screen. */
@RunWith(RobolectricTestRunner.class)
public class InternalMovementMethodTest {

    @Test
    public void linkInTheDescriptionOpensTheWebScreen() throws Exception {
        AppRun.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FanShangExplain explain = FanShangExplain.newInstance("7", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explain).commitNow();
        explain.setContent("<a href=\"" + AppConfig.H5_Postage_Rule + "\">包邮规则</a>");
        TextView text = explain.getView().findViewById(R.id.tv_explain);
        // Lays the view out at 600 by 200 so it has a text layout, which lets the movement method
        // map the touch point at (5, 5) onto a character.
        text.layout(0, 0, 600, 200);

        MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0);
        text.getMovementMethod().onTouchEvent(text, (Spannable) text.getText(), up);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.H5_Postage_Rule, next.getStringExtra("url"));
    }
}
