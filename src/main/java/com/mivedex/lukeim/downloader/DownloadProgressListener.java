package com.mivedex.lukeim.downloader;

import android.view.View;

/**
 * 下载的进度：已下载 current 个字节，共 total 个（不知道时为 -1），在主线程上
 */
public interface DownloadProgressListener {
    void onProgressUpdate(String url, View view, int current, int total);
}
