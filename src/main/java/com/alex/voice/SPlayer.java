package com.alex.voice;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alex.voice.download.DownloadUtil;

/**
 * The voice library's start, which DownloadUtil asks for: the Application calls init once
 * (MyApplication.onCreate does). The context goes to DownloadUtil; CacheManager takes its cache
 * directory from it and AudioPlayerManager its audio focus.
 */
@SuppressLint("StaticFieldLeak")
public class SPlayer {
    private static Context context;

    public static void init(Context application) {
        context = application.getApplicationContext();
        DownloadUtil.init(context);
    }

    /**
     * The application given to init, or null before it.
     */
    public static Context getContext() {
        return context;
    }
}
