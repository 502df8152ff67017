/*
 * Bottom-anchored dialog of picture actions: the five action rows all hand their clicks to the
 * caller's listener, which tells them apart by view id, and the cancel row just closes the dialog.
 * The QR-code row shows only when identifyQr is set.
 */
package com.mivedex.lukeim.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.mivedex.lukeim.R;

/**
 * 图片的操作窗口（底部弹出）：收藏、发送给朋友、保存、编辑、识别图中二维码、取消；
 * 点一项交给 listener（按 view 的 id 区分）
 */
public class SaveWindow extends Dialog {

    /**
     * @param type       1：图片（收藏、发送、保存、编辑）
     * @param identifyQr 是否有“识别图中二维码”
     */
    public SaveWindow(Activity activity, View.OnClickListener listener, boolean identifyQr) {
        // Type 1 is the picture menu.
        this(activity, listener, 1, identifyQr);
    }

    public SaveWindow(Activity activity, View.OnClickListener listener, int type, boolean identifyQr) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_window);
        for (int id : new int[]{R.id.collect_image, R.id.send_image, R.id.save_image, R.id.edit_image, R.id.identification_qr_code}) {
            findViewById(id).setOnClickListener(listener);
        }
        // GONE keeps the row from taking space or being tapped.
        findViewById(R.id.identification_qr_code).setVisibility(identifyQr ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
