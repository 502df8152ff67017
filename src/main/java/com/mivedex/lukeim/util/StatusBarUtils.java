package com.mivedex.lukeim.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Status bar icons: dark ones on a light bar, light ones on a dark or coloured bar.
 */
public class StatusBarUtils {

    public static void StatusBarLightMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Content drawn under a transparent status bar.
     */
    public static void setCompat(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Status bar icons: dark ones when dark is true, as StatusBarLightMode.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        StatusBarLightMode(activity, dark);
    }
}
