package com.mivedex.lukeim.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.mivedex.lukeim.R;

/**
 * One app-wide progress dialog shown while a request runs. Showing it again replaces the one on
 * screen, so a single dismissProgressDialog() always clears it. Safe to call from any thread.
 */
@SuppressWarnings("deprecation")
public class DialogHelper {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static ProgressDialog mProgressDialog;

    private DialogHelper() {
    }

    /**
     * Shows a "loading" progress dialog over the activity the context belongs to. The back key
     * closes it, a tap outside does not. Nothing is shown for a context without an activity or
     * for a finishing activity.
     */
    public static void showDefaulteMessageProgressDialog(final Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showDefaulteMessageProgressDialog(context);
                }
            });
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dismissProgressDialog();
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.dlg_loading));
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        mProgressDialog = dialog;
        dialog.show();
    }

    /**
     * Closes the progress dialog if one is showing; otherwise does nothing.
     */
    public static void dismissProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
            return;
        }
        ProgressDialog dialog = mProgressDialog;
        mProgressDialog = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = findActivity(dialog.getContext());
        if (owner != null && owner.isDestroyed()) {
            // Its window is already gone together with the activity.
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was detached in the meantime; nothing left to close.
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
