package com.mivedex.lukeim.util;

import android.content.Context;

public class ViewPiexlUtil {

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
