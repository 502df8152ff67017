/*
 * Reads the window size in pixels from the context's display metrics, used for the screen centre
 * and the item scale.
 */
package com.mivedex.lukeim.util.imgscale;

import android.content.Context;

/**
 * 窗口（屏幕）的宽高，像素
 */
public class JWindowUtil {
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
