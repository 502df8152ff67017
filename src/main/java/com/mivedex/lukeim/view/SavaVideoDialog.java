/*
 * A bottom-aligned dialog with no title, built from dialog_save_video. Its tv1, tv2 and tv3 views
 * call the matching listener methods, and tv_cancel cancels the dialog.
 */
package com.mivedex.lukeim.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;

import com.mivedex.lukeim.R;

/**
 * 长按视频的操作：保存视频（tv1）、收藏（tv2）、发送给朋友（tv3）、取消
 */
public class SavaVideoDialog extends Dialog {

    public SavaVideoDialog(Activity activity, OnSavaVideoDialogClickListener listener) {
        super(activity);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_video);
        // Item taps do not close the dialog here, so the listener must dismiss it if needed.
        findViewById(R.id.tv1).setOnClickListener(v -> listener.tv1Click());
        findViewById(R.id.tv2).setOnClickListener(v -> listener.tv2Click());
        findViewById(R.id.tv3).setOnClickListener(v -> listener.tv3Click());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        // getWindow can return null, so the gravity is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public interface OnSavaVideoDialogClickListener {
        void tv1Click();

        void tv2Click();

        void tv3Click();
    }
}
