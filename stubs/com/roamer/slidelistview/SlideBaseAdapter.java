// Stand-in for SlideListView's SlideBaseAdapter (com.roamer.slidelistview, served by no registry
// reachable here): a row is its front view with its right back view (the delete button) beside it,
// always shown; a left back view id of 0 means none. Only the members that the app calls.
package com.roamer.slidelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public abstract class SlideBaseAdapter extends BaseAdapter {
    private final Context context;

    public SlideBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getFrontViewId(int position);

    public abstract int getLeftBackViewId(int position);

    public abstract int getRightBackViewId(int position);

    /** A new row: the left back view, the front view (taking the width) and the right back view. */
    protected View createConvertView(int position) {
        LinearLayout row = new LinearLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        int[] ids = {getLeftBackViewId(position), getFrontViewId(position), getRightBackViewId(position)};
        for (int id : ids) {
            if (id != 0) {
                View view = inflater.inflate(id, row, false);
                row.addView(view, new LinearLayout.LayoutParams(id == ids[1] ? 0 : view.getLayoutParams().width,
                        view.getLayoutParams().height, id == ids[1] ? 1 : 0));
            }
        }
        return row;
    }
}
