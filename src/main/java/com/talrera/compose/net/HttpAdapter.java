/*
 * Turns the upload callbacks into two optional hooks: a successful upload passes its response text
 * to onHttpSuccess, a failure reaches onHttpFail, and progress is ignored.
 */
package com.talrera.compose.net;

import androidx.annotation.Nullable;

import com.talrera.compose.crash.UploadCallback;

import java.io.IOException;

/**
 * Result of ComposeManager.upload: the stored file's key, or the failure.
 */
public abstract class HttpAdapter implements UploadCallback {

    public void onHttpSuccess(@Nullable String result) {
    }

    public void onHttpFail(@Nullable Throwable e) {
    }

    @Override
    public void onUploadProgress(Object tag, long current, long total) {
    }

    @Override
    public void onUploadSuccess(Object tag, String response) {
        onHttpSuccess(response);
    }

    @Override
    public void onUploadFailure(Object tag, String reason) {
        // The tag is dropped and the reason is wrapped in an IOException.
        onHttpFail(new IOException(reason));
    }
}
