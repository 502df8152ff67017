package com.mivedex.lukeim.helper;

import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the upload server in one multipart POST. Blocking: callers run it in
 * AsyncTask.doInBackground.
 */
public class UploadService {
    private static final String TAG = "UploadService";
    /**
     * Each file goes in a part of this name, next to one text part per parameter.
     */
    public static final String FILE_PART = "files";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Posts params and the files at the given paths to url. Returns the server's JSON text, the
     * literal "UnknownHostException" when the host cannot be resolved, or null on any other
     * failure (no file, network error, HTTP error), which callers treat as a failed upload.
     */
    public String uploadFile(String url, Map<String, String> params, List<String> files) {
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        body.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }
            int count = 0;
            if (files != null) {
                for (String path : files) {
                    File file = path == null ? null : new File(path);
                    if (file == null || !file.isFile()) {
                        Log.e(TAG, "no such file: " + path);
                        continue;
                    }
                    body.addFormDataPart(FILE_PART, file.getName(), RequestBody.create(mediaType(file), file));
                    count++;
                }
            }
            if (count == 0) {
                return null;
            }
            Request request = new Request.Builder().url(url).post(body.build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e(TAG, "upload failed: HTTP " + response.code());
                    return null;
                }
                return response.body().string();
            }
        } catch (UnknownHostException e) {
            Log.e(TAG, "upload failed", e);
            return "UnknownHostException";
        } catch (Exception e) {
            Log.e(TAG, "upload failed", e);
            return null;
        }
    }

    private static MediaType mediaType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType != null ? mediaType : MediaType.parse("application/octet-stream");
    }
}
