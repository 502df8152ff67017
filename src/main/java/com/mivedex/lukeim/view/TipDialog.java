/*
 * AlertDialog with one message and a positive button that only dismisses it; set the text with
 * setTip before showing.
 */
package com.mivedex.lukeim.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示框：一句提示与「确定」
 */
public class TipDialog extends AlertDialog {

    public TipDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> dismiss());
    }

    public void setTip(String tip) {
        setMessage(tip);
    }
}
