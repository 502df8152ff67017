/*
 * Fetches one URL with the shared OkHttp client and streams the body into the file at the given
 * path. Call start so the blocking request runs on its own thread. Any IOException, including a
 * non-success status, ends with the file deleted.
 */
package com.mivedex.lukeim.util;

import com.xuan.xuanhttplibrary.okhttp.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 在后台线程把一个地址下载到文件；失败时删掉没写完的文件
 */
public class downloadTask extends Thread {
    private final String url;
    /**
     * 1 图片，2 视频
     */
    private final int type;
    private final String fileName;

    public downloadTask(String url, int type, String fileName) {
        this.url = url;
        this.type = type;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File file = new File(fileName);
        try (Response response = HttpUtils.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A failed status or missing body takes the same catch path as a network error, before
            // any file is opened.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            file.delete();
        }
    }
}
