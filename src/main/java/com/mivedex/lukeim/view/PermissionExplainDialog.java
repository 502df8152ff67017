/*
 * Collects permission names and listeners through setters, then builds a new AlertDialog on each
 * show. Its message is the explanation text followed by one line per permission. The confirm and
 * cancel buttons call their listener if one is set. setClickListener replaces both listeners and
 * the cancelable flag, while setOnConfirmListener replaces only the confirm listener. Because
 * every show builds a fresh dialog, settings changed between calls apply from the next show.
 */
package com.mivedex.lukeim.view;

import android.app.AlertDialog;
import android.content.Context;

import com.mivedex.lukeim.R;

/**
 * 申请权限前的说明：列出要申请的权限，确定后由 OnConfirmListener 去申请
 */
public class PermissionExplainDialog {
    private final Context mContext;
    /**
     * The empty default lets show work before setPermissions, listing no permissions.
     */
    private String[] mPermissions = new String[0];
    private boolean mCancelable = true;
    private CancelOnClickListener mCancelListener;
    private OnConfirmListener mConfirmListener;

    public PermissionExplainDialog(Context context) {
        mContext = context;
    }

    public void setPermissions(String[] permissions) {
        mPermissions = permissions;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mConfirmListener = listener;
    }

    public void setClickListener(boolean cancelable, CancelOnClickListener cancelListener, OnConfirmListener confirmListener) {
        mCancelable = cancelable;
        mCancelListener = cancelListener;
        mConfirmListener = confirmListener;
    }

    public void show() {
        StringBuilder message = new StringBuilder(mContext.getString(R.string.permission_explain));
        for (String permission : mPermissions) {
            // Only the text after the last dot is shown, so "android.permission.CAMERA" becomes
            // "CAMERA"; a name with no dot is shown whole, because lastIndexOf returns -1.
            message.append('\n').append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        // When the dialog is cancelable and closed by the back key or an outside tap, neither
        // listener is called.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(mCancelable)
                .setPositiveButton(R.string.permission_confirm, (d, w) -> {
                    if (mConfirmListener != null) {
                        mConfirmListener.confirm();
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, (d, w) -> {
                    if (mCancelListener != null) {
                        mCancelListener.cancel();
                    }
                })
                .show();
    }

    public interface CancelOnClickListener {
        void cancel();
    }

    public interface OnConfirmListener {
        void confirm();
    }
}
