/*
 * A list dialog built from the near_search_items array, where each item's index selects one of
 * four listener calls.
 */
package com.mivedex.lukeim.view;

import android.app.AlertDialog;
import android.content.Context;

import com.mivedex.lukeim.R;

/**
 * 附近的人的筛选：只看女生（tv1）、只看男生（tv2）、全部（tv3）、取消（tv4）
 */
public class NearSeachDialog {
    private final AlertDialog dialog;

    public NearSeachDialog(Context context, OnNearSeachDialogClickListener listener) {
        String[] items = context.getResources().getStringArray(R.array.near_search_items);
        dialog = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> {
                    // Indexes 0, 1 and 2 map to tv1Click through tv3Click. Every other index,
                    // including 3, calls tv4Click, so any extra items in the array would also call
                    // tv4Click.
                    if (which == 0) {
                        listener.tv1Click();
                    } else if (which == 1) {
                        listener.tv2Click();
                    } else if (which == 2) {
                        listener.tv3Click();
                    } else {
                        listener.tv4Click();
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
        void tv1Click();

        void tv2Click();

        void tv3Click();

        void tv4Click();
    }
}
