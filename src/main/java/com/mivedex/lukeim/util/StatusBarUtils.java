package com.mivedex.lukeim.util;

import android.app.Activity;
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
}
