/*
 * Holds the three common fields of every response and checks them. Only resultCode 1 counts as
 * success; any other code, or a null result, shows a toast and returns false. The toast carries
 * the server's message, or the data_exception string when that message is empty.
 */
package com.xuan.xuanhttplibrary.okhttp.result;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivedex.lukeim.R;

/**
 * 接口返回的公共部分：resultCode 为 1 表示成功
 */
public class Result {
    public static final int CODE_SUCCESS = 1;

    private int resultCode;
    private String resultMsg;
    private long currentTime;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * 成功返回 true；否则提示服务器的消息（没有消息时提示数据异常）并返回 false
     */
    public static boolean checkSuccess(Context ctx, Result result) {
        // A null result, for example from a caller that received no result at all, counts as a
        // failure. Toasts need a Looper thread; the onResponse calls posted by RequestCall run on
        // the main thread.
        if (result == null) {
            Toast.makeText(ctx, R.string.data_exception, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (result.getResultCode() != CODE_SUCCESS) {
            if (TextUtils.isEmpty(result.getResultMsg())) {
                Toast.makeText(ctx, R.string.data_exception, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ctx, result.getResultMsg(), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
}
