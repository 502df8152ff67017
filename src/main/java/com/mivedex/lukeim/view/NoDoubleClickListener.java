/*
 * A click listener that forwards to onNoDoubleClick at most once per second per listener instance.
 */
package com.mivedex.lukeim.view;

import android.view.View;

/**
 * 防止连续点击：距上一次点击不到一秒的点击不处理
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A lastClickTime of 0 lets the first click through. With a click at time t, a click at
        // t+400 ms is dropped and one at t+1000 ms is accepted; dropped clicks do not restart the
        // wait.
        if (lastClickTime == 0 || currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
