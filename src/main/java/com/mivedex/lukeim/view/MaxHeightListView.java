/*
 * A ListView capped at 200dp high that scrolls inside itself when its rows need more room.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 最高 200dp 的列表：内容更多时在其中滚动
 */
public class MaxHeightListView extends ListView {
    private final int maxHeight;

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, at density 3.0 this is 600 px; the cast truncates any fraction.
        maxHeight = (int) (200 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, so the list is never taller than maxHeight even if
        // the parent allows more, and it is shorter when its rows need less.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
