/*
 * Writes an error message and its throwable to the Android error log under the tag Reporter.
 */
package com.mivedex.lukeim;

import android.util.Log;

/**
 * 错误上报：写入日志
 */
public class Reporter {
    private static final String TAG = "Reporter";

    public static void post(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
