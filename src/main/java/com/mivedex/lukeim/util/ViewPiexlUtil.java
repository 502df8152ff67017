package com.mivedex.lukeim.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class ViewPiexlUtil {

    /**
     * dp 换算为像素（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
