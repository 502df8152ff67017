/*
 * Wraps an AlertDialog list with two items, delete and cancel. Delete reports the row position
 * captured when the dialog was built through tv1Click; cancel calls tv2Click.
 */
package com.mivedex.lukeim.view;

import android.app.AlertDialog;
import android.content.Context;

import com.mivedex.lukeim.R;

/**
 * 删除一行的确认：删除（tv1Click，带行号）或取消（tv2Click）
 */
public class DeleteDialog {
    private final AlertDialog dialog;

    public DeleteDialog(Context context, int position, OnNearSeachDialogClickListener listener) {
        String[] items = {context.getString(R.string.new_friend_delete), context.getString(R.string.dlg_cancel)};
        dialog = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> {
                    // Index 0 is the delete item, because items lists it first; any other index
                    // counts as cancel.
                    if (which == 0) {
                        listener.tv1Click(position);
                    } else {
                        listener.tv2Click();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnNearSeachDialogClickListener {
        void tv1Click(int position);

        void tv2Click();
    }
}
