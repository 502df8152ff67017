/*
 * Callback for one download started with Downloader.addDownload. Exactly one of onComplete,
 * onFailed or onCancelled ends it.
 */
package com.mivedex.lukeim.downloader;

import android.view.View;

/**
 * 一个下载（Downloader.addDownload）的开始与结果，在主线程上；view 是添加下载时给的视图
 */
public interface DownloadListener {
    void onStarted(String url, View view);

    void onFailed(String url, FailReason failReason, View view);

    /** filePath：下载好的本地文件 */
    void onComplete(String url, String filePath, View view);

    /**
     * Called when the request was cancelled, with no failure reason.
     */
    void onCancelled(String url, View view);
}
