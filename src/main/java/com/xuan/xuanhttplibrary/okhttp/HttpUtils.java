/*
 * Builds OkHttp requests through a fluent Builder and runs them on one shared client. get() puts
 * the parameters in the query string, post() sends them as a URL-encoded form, and multipart()
 * switches to multipart/form-data with files. withSecret() adds a time and an MD5 signature at
 * build time. RequestCall either hands OkHttp's raw callback through, or reads the body, parses it
 * with an AbstractCallback on the request thread and posts the result or the error to the main
 * thread.
 */
package com.xuan.xuanhttplibrary.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.mivedex.lukeim.bean.PicFileBean;
import com.xuan.xuanhttplibrary.okhttp.callback.AbstractCallback;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求入口：HttpUtils.get()/post().url(u).params(m).build().execute(callback)
 */
public class HttpUtils {
    /**
     * Created on first use and shared by every request; the synchronized getter keeps two threads
     * from building two clients. The connect timeout is 15 s and the read timeout 30 s.
     */
    private static OkHttpClient sClient;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    public static Builder get() {
        return new Builder(false);
    }

    public static Builder post() {
        return new Builder(true);
    }

    /**
     * 第三种请求：POST 表单，.multipart() 后以 multipart/form-data 发出参数与 .files(..) 的文件
     */
    public static Builder other() {
        // Returns the same builder as post(); the body becomes multipart only once multipart() is
        // called.
        return new Builder(true);
    }

    public static class Builder {
        private final boolean post;
        private String url;
        /**
         * Insertion order is kept. Putting a key again replaces its value in place, and entries
         * with a null value are skipped in every build branch.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private String payPassword;
        private String money;
        private boolean multipart;
        private final List<PicFileBean> files = new ArrayList<>();

        Builder(boolean post) {
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            // A null map adds nothing.
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder params(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder multipart() {
            multipart = true;
            return this;
        }

        /**
         * 每个文件一个表单项，名字为 PicFileBean 的 key
         */
        public Builder files(List<PicFileBean> files) {
            // Files are added to the body only in the multipart branch of build(); other builds
            // ignore them.
            this.files.addAll(files);
            return this;
        }

        /**
         * 用支付密码为金额签名：build() 时加上 time（秒）与 secret = MD5(MD5(支付密码) + time + 金额)，
         * 密码本身不发出
         */
        public Builder withSecret(String payPassword, String money) {
            this.payPassword = payPassword;
            this.money = money;
            return this;
        }

        public Builder addSecret(String payPassword, String money) {
            return withSecret(payPassword, money);
        }

        public RequestCall buildSigned() {
            return build();
        }

        public RequestCall build() {
            // For example, if the password is p, the time is "1000" and the money is "5", then
            // secret = md5(md5("p") + "10005"). These puts replace any "time" or "secret" given
            // earlier, and each call to build() signs again with a new time.
            if (payPassword != null) {
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                params.put("time", time);
                params.put("secret", md5(md5(payPassword) + time + money));
            }
            Request.Builder request = new Request.Builder();
            // multipart takes precedence over the get/post choice, so even a builder from get() is
            // sent as a POST.
            if (multipart) {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        body.addFormDataPart(e.getKey(), e.getValue());
                    }
                }
                for (PicFileBean file : files) {
                    body.addFormDataPart(file.getKey(), file.getFile().getName(),
                            RequestBody.create(MediaType.parse("image/*"), file.getFile()));
                }
                request.url(url).post(body.build());
            } else if (post) {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        body.add(e.getKey(), e.getValue());
                    }
                }
                request.url(url).post(body.build());
            } else {
                // HttpUrl.get throws IllegalArgumentException on a malformed URL; parameters are
                // appended after any query the URL already has.
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        httpUrl.addQueryParameter(e.getKey(), e.getValue());
                    }
                }
                request.url(httpUrl.build()).get();
            }
            return new RequestCall(request.build());
        }
    }

    /**
     * Hashes the UTF-8 bytes. %02x prints a byte as two lowercase hex digits, negative bytes
     * included, so the 16-byte digest gives 32 characters.
     */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this exception is not expected.
            throw new IllegalStateException(e);
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * 原始回调，在请求线程回调
         */
        public void execute(Callback callback) {
            // OkHttp calls this callback on its own thread, with no parsing and no switch to the
            // main thread.
            getClient().newCall(request).enqueue(callback);
        }

        /**
         * 解析接口结果，在主线程回调
         */
        public <R extends Result> void execute(final AbstractCallback<?, R> callback) {
            getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sMainHandler.post(() -> callback.onError(call, e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx status such as 404 becomes an IOException "HTTP 404" and
                        // reaches onError.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // Parsing runs off the main thread; any exception it throws is caught
                        // below and reaches onError on the main thread.
                        R result = callback.parse(response.body().string());
                        sMainHandler.post(() -> callback.onResponse(result));
                    } catch (Exception e) {
                        sMainHandler.post(() -> callback.onError(call, e));
                    } finally {
                        // Closing in finally releases the connection on every path, success or
                        // failure.
                        response.close();
                    }
                }
            });
        }
    }
}
