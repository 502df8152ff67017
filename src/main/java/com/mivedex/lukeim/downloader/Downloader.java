/*
 * Downloads files to download/ under the app's files directory, naming each file from the MD5 of
 * its URL plus the extension. A file that already exists is reported complete at once, without a
 * request. Concurrent requests for the same URL share one HTTP call: every caller is queued in
 * mRunning, and progress and the final result are posted to the main thread for each queued
 * caller. Bytes go to a .part file that is renamed only when complete.
 */
package com.mivedex.lukeim.downloader;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.util.Md5Util;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把消息的文件（视频...）从它的地址下载到应用的文件目录（download/，文件名由地址而来），已下载过的不再下载；
 * 同一个地址下载中再添加的，下载完一起通知
 */
public class Downloader {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static Downloader sInstance;
    /**
     * All progress and finish callbacks go through this one main-thread Handler, so progress
     * posted before finish runs before it.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /** 下载中的地址，及等它的视图与监听 */
    private final Map<String, List<Object[]>> mRunning = new HashMap<>();

    public static synchronized Downloader getInstance() {
        if (sInstance == null) {
            sInstance = new Downloader();
        }
        return sInstance;
    }

    private static File target(String url) {
        // The last path segment gives the extension only, while the MD5 of the full URL gives the
        // name, so different URLs with the same segment do not clash.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        File dir = new File(MyApplication.getContext().getFilesDir(), "download");
        dir.mkdirs();
        // For example, ".../v/a.mp4" gives "<md5>.mp4", and ".../video" has no dot, so it gives
        // "<md5>" with no extension.
        return new File(dir, Md5Util.toMD5(url) + (dot < 0 ? "" : name.substring(dot)));
    }

    public void addDownload(String url, View view, DownloadListener listener, DownloadProgressListener progressListener) {
        File file = target(url);
        // An existing file counts as complete, and onComplete runs straight away on the caller's
        // thread without onStarted.
        if (file.exists()) {
            listener.onComplete(url, file.getPath(), view);
            return;
        }
        // onStarted runs for every caller, including those that join a download already running.
        listener.onStarted(url, view);
        synchronized (mRunning) {
            List<Object[]> waiting = mRunning.get(url);
            // A download for this URL is already running, so this caller only waits for its
            // result.
            if (waiting != null) {
                waiting.add(new Object[]{view, listener, progressListener});
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(new Object[]{view, listener, progressListener});
            mRunning.put(url, waiting);
        }
        // Only the first caller for a URL reaches this point, so there is one HTTP call per URL at
        // a time.
        HttpUtils.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call passes no reason, and finish then reports onCancelled, not
                // onFailed.
                finish(url, null, call.isCanceled() ? null : new FailReason(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Writing to a separate .part file means a partial download is never taken as
                // complete by the exists() check.
                File part = new File(file.getPath() + ".part");
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // contentLength is -1 when the length is unknown, which makes total <= 0
                    // below.
                    int total = (int) r.body().contentLength();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int current = 0;
                        // Progress is sent only when the whole percent changes. For example, with
                        // total=1,000,000 and 8192-byte reads, the first read gives 0% as before
                        // and is skipped, while the second reaches 16384, which is 1%, and is
                        // sent.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            // one update a percent (each chunk while the length is unknown)
                            if (total <= 0 || current * 100L / total != (current - n) * 100L / total) {
                                progress(url, current, total);
                            }
                        }
                    }
                    // The file gets its final name only after every byte is written, so the
                    // exists() check in addDownload finds only complete files.
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot write " + file);
                    }
                    finish(url, file.getPath(), null);
                } catch (IOException e) {
                    // The .part file is removed so a later attempt starts empty.
                    part.delete();
                    finish(url, null, call.isCanceled() ? null : new FailReason(e));
                }
            }
        });
    }

    private void progress(String url, int current, int total) {
        mMain.post(() -> {
            synchronized (mRunning) {
                // getOrDefault gives an empty list if the entry has already been removed, so
                // nothing is called.
                for (Object[] waiting : mRunning.getOrDefault(url, new ArrayList<>())) {
                    ((DownloadProgressListener) waiting[2]).onProgressUpdate(url, (View) waiting[0], current, total);
                }
            }
        });
    }

    /** 下载完（filePath），失败（reason），或取消了（都为 null） */
    private void finish(String url, String filePath, FailReason reason) {
        mMain.post(() -> {
            List<Object[]> waiting;
            synchronized (mRunning) {
                // Removing the entry under the lock means a later addDownload for this URL starts
                // a new request instead of joining one that has finished.
                waiting = mRunning.remove(url);
            }
            // Each waiting caller gets exactly one result, chosen by which of filePath and reason
            // is set.
            for (Object[] each : waiting) {
                DownloadListener listener = (DownloadListener) each[1];
                if (filePath != null) {
                    listener.onComplete(url, filePath, (View) each[0]);
                } else if (reason != null) {
                    listener.onFailed(url, reason, (View) each[0]);
                } else {
                    listener.onCancelled(url, (View) each[0]);
                }
            }
        });
    }
}
