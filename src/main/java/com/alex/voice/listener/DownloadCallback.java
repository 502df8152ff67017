/*
 * Receives a download's progress percentage, then either the stored file or the error.
 */
package com.alex.voice.listener;

import java.io.File;

public interface DownloadCallback {
    void onProgress(int progress);
    void onSuccess(File file);
    void onError(Exception e);
}
