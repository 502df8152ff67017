/*
 * Gives the scale at which the full-screen view matches the item's width.
 */
package com.mivedex.lukeim.util.imgscale;

import android.app.Activity;

/**
 * 大图与条目图片之间的比例
 */
public class JBitmapUtils {
    /**
     * 条目图片的宽与窗口宽之比；没有位置时为 1
     */
    public static float getCurrentPicOriginalScale(Activity activity, JPhotosInfos infos) {
        int windowWidth = JWindowUtil.getWindowWidth(activity);
        if (infos == null || infos.width <= 0 || windowWidth <= 0) {
            return 1f;
        }
        // Example: a 270 px item on a 1080 px window gives 0.25.
        return infos.width / (float) windowWidth;
    }
}
