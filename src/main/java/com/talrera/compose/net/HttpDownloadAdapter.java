package com.talrera.compose.net;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * Progress and result of ComposeManager.download, delivered on the main thread.
 */
public abstract class HttpDownloadAdapter {

    public void onDownloadStart(@Nullable File file) {
    }

    public void onDownloadProgressChange(@Nullable File file, int progress) {
    }

    public void onDownloadSuccess(@Nullable File file) {
    }

    public void onDownloadFail(@Nullable File file, @Nullable Throwable t) {
    }
}
