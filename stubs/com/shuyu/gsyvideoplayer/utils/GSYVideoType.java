// Stand-in for GSYVideoPlayer's GSYVideoType (see com.shuyu.gsyvideoplayer.GSYVideoManager): how
// the video fills its view (0 default: fit inside, kept aspect; 4 full: fill, cropped).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }
}
