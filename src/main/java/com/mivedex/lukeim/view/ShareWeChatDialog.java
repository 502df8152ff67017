/*
 * Wraps an AlertDialog that lists four share targets. Tapping a row closes the list and calls the
 * listener method matching the row's index in items. The Cancel button has no handler, so it only
 * closes the dialog.
 */
package com.mivedex.lukeim.view;

import android.app.AlertDialog;
import android.content.Context;

import com.mivedex.lukeim.R;

/**
 * 分享方式：发给好友、发到生活圈、微信好友、微信朋友圈，选中后交给监听器
 */
public class ShareWeChatDialog {
    private final AlertDialog dialog;

    /**
     * @param cancelable 点对话框外面能否关掉（取消按钮总能关掉）
     */
    public ShareWeChatDialog(Context context, boolean cancelable, final BrowserActionClickListener listener) {
        // Order matters: indices 0 to 3 here map to the branches below.
        String[] items = {context.getString(R.string.share_to_friend), context.getString(R.string.share_to_circle),
                context.getString(R.string.share_to_wechat), context.getString(R.string.share_to_moments)};
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.share_title)
                .setItems(items, (d, which) -> {
                    if (which == 0) {
                        listener.shareFriend();
                    } else if (which == 1) {
                        listener.shareCircle();
                    } else if (which == 2) {
                        listener.shareWechat();
                    } else {
                        // Index 3, and any other index, goes to WeChat Moments.
                        listener.shareWechatMoments();
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .create();
        // Only touches outside the dialog are governed here; the back key still cancels it.
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public interface BrowserActionClickListener {
        void shareFriend();

        void shareCircle();

        void shareWechat();

        void shareWechatMoments();
    }
}
