/*
 * A ProgressDialog set to indeterminate, so it shows a spinner with no progress value.
 */
package com.mivedex.lukeim.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 处理中的转圈提示框
 */
public class CustomizeProgressDialog extends ProgressDialog {
    public CustomizeProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
