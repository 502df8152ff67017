package com.mivedex.lukeim.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.mivedex.lukeim.R;

/**
 * 系统功能：剪贴板
 */
public class SystemUtil {

    /**
     * 把文字复制到剪贴板，并提示已复制
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtil.showToast(context, R.string.dlg_copied);
        }
    }
}
