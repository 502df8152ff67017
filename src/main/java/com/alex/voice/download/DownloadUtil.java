/*
 * Fetches audio files over HTTP into CacheManager's cache directory and reports progress and the
 * stored file through a DownloadCallback. download first asks CacheManager about the url and
 * answers at once on a hit. Otherwise download and preload both enqueue an OkHttp request, and
 * writeResponse streams its body to disk on OkHttp's callback thread, so those callbacks arrive
 * off the caller's thread. init must set the static context before download is called.
 * DownloadHandler relays the same kinds of events from messages to the listener saved by the
 * latest download call.
 */
package com.alex.voice.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alex.voice.cache.CacheManager;
import com.alex.voice.listener.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint("StaticFieldLeak")
public class DownloadUtil {
    private DownloadCallback listener;
    /**
     * Set by init and only checked for null by download; preload does not check it.
     */
    private static Context context;
    private static DownloadUtil instance;
    private DownloadHandler handler;
    private final String tag = "VoiceDownloadUtil";
    /**
     * One client per DownloadUtil, shared by download and preload.
     */
    private OkHttpClient client = new OkHttpClient();

    public DownloadUtil() {
    }

    /**
     * Lazily creates the shared instance on the first call; the constructor is public too, so
     * other instances with their own client can exist.
     */
    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public static void init(Context application) {
        context = application;
    }

    /**
     * 下载音频
     */
    public void download(String url, DownloadCallback callback) {
        // Fails fast when init was never called, before any callback is stored or request made.
        if(context == null){
            throw new RuntimeException("VoiceDownloadUtil请在Application中使用 SPlayer.init()方法");
        }
        // Stored only for DownloadHandler; the request path below uses the callback argument
        // directly.
        listener = callback;
        // 若没有缓存，则下载
        if (CacheManager.getInstance().getCache(url) == null) {
            // A null from getCache means a miss; the file is then written under getFileName(url),
            // the same name the hit branch rebuilds.
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        // Network failure, such as no connection; no file has been opened at this
                        // point.
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    writeResponse(url, response, callback);
                }
            });
        } else {
            // Cache hit: delivered synchronously on the caller's thread, progress 100 then the
            // file; nothing is reported when callback is null.
            if (callback != null) {
                callback.onProgress(100);
                callback.onSuccess(new File(CacheManager.getInstance().getCacheDir(), CacheManager.getInstance().getFileName(url)));
            }
        }
    }

    /**
     * 预加载
     */
    public void preload(String url) {
        // Fetches without checking the cache, so an existing cached file is rewritten; success is
        // silent and failures only go to the log.
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(tag, "onFailure" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A null callback makes writeResponse skip every progress, error and success
                // report, though a broken copy is still deleted.
                writeResponse(url, response, null);
            }
        });
    }

    /**
     * 处理response,将数据写入本地文件中,并回调
     */
    private void writeResponse(String url, Response response, final DownloadCallback callback) {
        InputStream is = null;
        byte[] buf = new byte[10240];
        int len = 0;
        long total = 0;
        int pecent = 0;
        long contentLength = 0;
        // mkdirs' result is not checked; if the directory cannot be made, FileOutputStream fails
        // below with an IOException that is reported as an error.
        File fileDir = new File(CacheManager.getInstance().getCacheDir());
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        OutputStream fos = null;
        File file = new File(fileDir, CacheManager.getInstance().getFileName(url));

        // A non-2xx reply is closed and reported before the file is opened, so an older cached
        // copy stays intact.
        if (!response.isSuccessful()) {
            response.close();
            if (callback != null) {
                callback.onError(new IOException("HTTP " + response.code()));
            }
            return;
        }
        //将响应流写入本地文件
        //response.body() 为 null 时抛出 NPE
        is = Objects.requireNonNull(response.body()).byteStream();
        boolean complete = false;
        try {
            fos = new FileOutputStream(file);
            // contentLength is -1 when the server sends no length; progress is then never
            // reported, only the final success.
            contentLength = Objects.requireNonNull(response.body()).contentLength();

            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                total += len;
                // Float arithmetic, so a zero or unknown length throws nothing; for example, 10240
                // bytes read of 20480 gives 50.
                pecent = (int) (1f * total / contentLength * 100);
                if (callback != null && contentLength > 0) {
                    callback.onProgress(pecent);
                }
            }
            // Reached only after read returns -1, meaning the whole body was copied.
            complete = true;
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            try {
                is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                // A close failure after a full copy is reported and turns the result into a
                // failure, so the file is deleted; if the copy had already failed, its error was
                // reported and this one is not.
                if (complete && callback != null) {
                    callback.onError(e);
                }
                complete = false;
            }
            // Only a whole copy is reported as success; a broken one is deleted, so the next
            // download does not take it for a cache hit.
            if (complete) {
                if (callback != null) {
                    callback.onSuccess(new File(CacheManager.getInstance().getCacheDir(), CacheManager.getInstance().getFileName(url)));
                }
            } else {
                file.delete();
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * created it; events go to listener, the callback from the latest download call, not one
     * carried by the message.
     */
    private class DownloadHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 下载成功，obj 为 url
                    listener.onProgress(100);
                    listener.onSuccess(new File(CacheManager.getInstance().getCacheDir(),
                            CacheManager.getInstance().getFileName(String.valueOf(msg.obj))));
                    break;
                case 2: // 进度
                    // obj must be an Integer; the cast unboxes it.
                    listener.onProgress((int) msg.obj);
                    break;
                case 3: // 失败
                    listener.onError((Exception) msg.obj);
                    break;
                case 4: // 完成，obj 为文件
                    listener.onSuccess((File) msg.obj);
                    break;
            }
        }
    }
}
