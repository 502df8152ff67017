/*
 * Runs the blocking upload on a new thread named "upfile" and posts the outcome through a
 * main-looper Handler, so both listener methods run on the UI thread. upload builds the form
 * fields, passes the file's path to UploadService and reduces the JSON reply to the first image's
 * original URL.
 */
package com.mivedex.lukeim.ui.mucfile;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.bean.UploadFileResult;
import com.mivedex.lukeim.helper.UploadService;
import com.mivedex.lukeim.ui.base.CoreManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传一个文件到上传服务器，结果（文件地址）在主线程回调
 */
public class UploadingHelper {
    /**
     * Created once and bound to the main looper; every result is posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void upfile(final String accessToken, final String userId, final File file, final OnUpFileListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = upload(accessToken, userId, file);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url != null) {
                            listener.onSuccess(url, file.getPath());
                        } else {
                            // The failure callback receives the file's path in its first argument,
                            // not a URL.
                            listener.onFailure(file.getPath(), "upload failed");
                        }
                    }
                });
            }
        }, "upfile").start();
    }

    /**
     * 上传后文件的地址；失败时为 null
     */
    private static String upload(String accessToken, String userId, File file) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("userId", userId);
        params.put("validTime", "-1");
        // The upload address comes from the application context's config, so no activity is
        // needed.
        String response = new UploadService().uploadFile(CoreManager.requireConfig(MyApplication.getContext()).UPLOAD_URL,
                params, Collections.singletonList(file.getPath()));
        try {
            // A null or malformed response, a missing data or images field, or an empty images
            // list throws a RuntimeException somewhere in these two lines, and the catch turns it
            // into null.
            UploadFileResult result = JSON.parseObject(response, UploadFileResult.class);
            return result.getData().getImages().get(0).getOriginalUrl();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public interface OnUpFileListener {
        void onSuccess(String url, String filePath);

        void onFailure(String url, String message);
    }
}
