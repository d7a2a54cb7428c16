package com.talrera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app the way a person would: the stand-in server on this machine, the launcher
 * activity under Robolectric, the main looper driven while the app's network calls come back.
 */
public final class AppRun {
    private static StandInServer server;

    private AppRun() {
    }

    /**
     * The stand-in server, started once for the whole test run, on the ports the build reserved and
     * pointed the app at (pom.xml, surefire's system properties).
     */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            int http = Integer.parseInt(System.getProperty("standin.http", String.valueOf(StandInServer.HTTP_PORT)));
            int im = Integer.parseInt(System.getProperty("im.port", String.valueOf(StandInServer.IM_PORT)));
            server = new StandInServer().start(http, im);
        }
        return server;
    }

    public static <T extends Activity> T launch(Class<T> type) throws Exception {
        server();
        // EventBus outlives a test: the screens of earlier tests must not hear this one's events
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            if (subscriber instanceof Activity || subscriber instanceof Fragment) EventBus.getDefault().unregister(subscriber);
        }
        // the double-tap guards keep the time of an earlier test's tap, while each test's clock starts anew
        for (String guard : new String[]{"com.talrera.util.APPUtils#lastClick", "com.talrera.util.NoFastClickUtils#lastClick",
                "com.talrera.util.NoFastClickUtils#lastAccepted", "com.talrera.util.NoFastClickStartNewUtils#lastAccepted"}) {
            Field last = Class.forName(guard.split("#")[0]).getDeclaredField(guard.split("#")[1]);
            last.setAccessible(true);
            last.setLong(null, -1_000_000L);
        }
        // so does ButterKnife's: it turns clicks back on only after the earlier test's looper has run
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Lets the app run (clock and background calls) until the condition holds or 10 s pass. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The activity the app shows now: the last one started that is not finishing. */
    public static Activity top(Activity from) {
        android.content.Intent next;
        Activity current = from;
        while ((next = Shadows.shadowOf(current).getNextStartedActivity()) != null) {
            current = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(android.content.Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog fragments showing on an activity. */
    public static List<DialogFragment> dialogs(Activity activity) {
        List<DialogFragment> out = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) out.add((DialogFragment) f);
            }
        }
        return out;
    }

    /** The visible texts of the activity and of its dialogs, in screen order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        for (DialogFragment d : dialogs(activity)) collect(d.getDialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Saves what the activity's window shows as a PNG. */
    public static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
