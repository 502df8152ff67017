/*
 * A ListView that calls its OnRefreshListener when a touch gesture ends more than 64dp below where
 * it began while the list is at its top. The refreshing flag blocks further refreshes until the
 * caller calls onRefreshComplete.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可下拉刷新的列表（行后带删除）：列表在顶部时下拉超过 64dp 松手即刷新，刷新完调用 onRefreshComplete
 */
public class PullToRefreshSlideListView extends ListView {
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshSlideListView listView);
    }

    public PullToRefreshSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the down and up positions are compared; the path between them is ignored.
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && listener != null
                && !canScrollVertically(-1)
                && event.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
            // Requires no refresh already running, a listener, a list that cannot scroll up, and a
            // drag of more than 64dp, which is 128 px at density 2.0.
            refreshing = true;
            listener.onRefresh(this);
        }
        // The event still goes to ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(event);
    }
}
