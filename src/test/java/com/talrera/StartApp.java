package com.talrera;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.fenrorel.agentclient.R;
import com.talrera.module.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the stand-in server, launches the launcher activity,
 * agrees to the privacy terms as a first-time user would, lets the app run, then prints the top
 * activity and its visible texts and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = AppRun.launch(WelcomeActivity.class);
        show(activity);
        for (DialogFragment dialog : AppRun.dialogs(activity)) {
            View agree = dialog.getDialog().findViewById(R.id.a11);
            if (agree != null) agree.performClick();
        }
        AppRun.waitFor(activity::isFinishing);
        activity = AppRun.top(activity);
        AppRun.waitFor(() -> false);
        show(activity);
        File png = new File("target/start.png");
        AppRun.screenshot(activity, png.getPath());
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void show(Activity activity) {
        System.out.println("top activity: " + activity.getClass().getName());
        for (String text : AppRun.texts(activity)) System.out.println("  text: " + text);
    }
}
