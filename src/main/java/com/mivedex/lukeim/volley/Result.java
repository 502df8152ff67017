package com.mivedex.lukeim.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The server's result envelope (resultCode, resultMsg) for replies parsed by hand, such as the
 * upload service's JSON; resultCode 1 means success.
 */
public class Result extends com.xuan.xuanhttplibrary.okhttp.result.Result {

    /**
     * True when the result is there and its code is success. Otherwise, with showToast, the
     * server's message is toasted. Callers run this in AsyncTask.doInBackground, so the toast is
     * posted to the main thread.
     */
    public static boolean defaultParser(Context context, Result result, boolean showToast) {
        if (result == null) {
            return false;
        }
        if (result.getResultCode() == CODE_SUCCESS) {
            return true;
        }
        final String msg = result.getResultMsg();
        if (showToast && context != null && !TextUtils.isEmpty(msg)) {
            final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
        }
        return false;
    }
}
