/*
 * Screen width and a formatted distance from a coordinate to a user's stored location. The
 * distance comes from the map SDK's DistanceUtil, in metres.
 */
package com.mivedex.lukeim.util;

import android.content.Context;

public class DisplayUtil {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 从 (latitude, longitude) 到用户所在位置的距离：不到 1 公里以米计，否则以公里计（一位小数）；用户没有位置时为空
     */
    public static String getDistance(double latitude, double longitude, com.mivedex.lukeim.bean.User user) {
        if (user.getLoc() == null) {
            return "";
        }
        double metres = com.baidu.mapapi.utils.DistanceUtil.getDistance(new com.baidu.mapapi.model.LatLng(latitude, longitude),
                new com.baidu.mapapi.model.LatLng(user.getLoc().getLat(), user.getLoc().getLng()));
        // For example, 850.4 gives "850m" and 1234 gives "1.2km". Math.round can turn 999.6 into
        // "1000m". Locale.US keeps the decimal point a dot.
        return metres < 1000 ? Math.round(metres) + "m" : String.format(java.util.Locale.US, "%.1fkm", metres / 1000);
    }
}
