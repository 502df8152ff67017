package com.mivedex.lukeim.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivedex.lukeim.R;

/**
 * Short and long toasts. Safe to call from any thread: off the main thread the toast is posted
 * to the main looper. A null context or empty text shows nothing.
 */
public class ToastUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    /**
     * The request did not reach the server or got no answer.
     */
    public static void showErrorNet(Context context) {
        showToast(context, R.string.toast_net_error);
    }

    /**
     * Same as {@link #showErrorNet(Context)}; both names are in use.
     */
    public static void showNetError(Context context) {
        showToast(context, R.string.toast_net_error);
    }

    /**
     * The server answered, but with a failure or data that cannot be used.
     */
    public static void showErrorData(Context context) {
        showToast(context, R.string.toast_data_error);
    }

    private static void show(final Context context, final String message, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, duration).show();
                }
            });
        }
    }
}
