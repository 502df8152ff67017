package com.mivedex.lukeim.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mivedex.lukeim.R;

/**
 * Confirm dialog for a longer message: a title, a message that scrolls when long, and
 * cancel / confirm buttons. Call setSomething() before show().
 */
public class SelectionLongFrame extends AlertDialog {

    private OnSelectionFrameClickListener mListener;

    public SelectionLongFrame(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        // The back key counts as cancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.cancelClick();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dlg_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.cancelClick();
                }
            }
        });
        setButton(BUTTON_POSITIVE, context.getString(R.string.dlg_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.confirmClick();
                }
            }
        });
    }

    /**
     * @param title    the title; null or "" shows none
     * @param message  the message
     * @param listener told which button was pressed (back counts as cancel); the dialog
     *                 closes either way
     */
    public void setSomething(String title, String message, OnSelectionFrameClickListener listener) {
        setTitle(title);
        setMessage(message);
        mListener = listener;
    }

    public interface OnSelectionFrameClickListener {

        void cancelClick();

        void confirmClick();
    }
}
