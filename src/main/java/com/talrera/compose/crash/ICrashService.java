/*
 * Declares the methods a crash service offers, taking a Context, a CrashAdapter, a user ID, tagged
 * Throwables and WebView render-process-gone details. @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.talrera.compose.crash;

import android.content.Context;
import android.webkit.RenderProcessGoneDetail;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import com.talrera.compose.anotation.Helper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Helper("com.talrera.compose.crash.CrashManager")
@Keep
public interface ICrashService {
    void registerCrash(@Nullable  Context context);
    void setAdapter(@NotNull CrashAdapter adapter);
    void  onLoginSuccess(@NotNull  String userId);
    boolean testCrash();
    void recordException(@NotNull String tag, @NotNull  Throwable e);

    /**
     * Callable only on API 26 or later, where RenderProcessGoneDetail exists.
     */
    @RequiresApi(26)
    void recordMainWebViewExit(@NotNull RenderProcessGoneDetail detail, int processPriorityAtExit);
}
