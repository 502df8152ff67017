/*
 * Grid spacing: every cell gets space pixels on its left, right and bottom, and only the first row
 * also gets them on top, so vertical gaps are never doubled.
 */
package com.mivedex.lukeim.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：每格四周留 space 像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Can be -1 (NO_POSITION) for a detached view, which then gets no top gap; with spanCount
        // 3, positions 0, 1 and 2 get one.
        int position = parent.getChildAdapterPosition(view);
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // 第一行上方也留间距
        outRect.top = position >= 0 && position < spanCount ? space : 0;
    }
}
