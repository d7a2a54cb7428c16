package com.talrera.compose.crash;

/**
 * Progress and result of an upload through ComposeManager.upload; tag is the UploadType.
 */
public interface UploadCallback {
    void onUploadProgress(Object tag, long current, long total);

    void onUploadSuccess(Object tag, String response);

    void onUploadFailure(Object tag, String reason);
}
