package com.mivedex.lukeim.util;

import com.mivedex.lukeim.MyApplication;

import java.io.File;

/**
 * 常量
 */
public class Constants {
    /**
     * 邀请海报的图片文件：分享给好友前先存到这里
     */
    public static final String refererPosterName = new File(MyApplication.getContext().getCacheDir(), "referer_poster.png").getPath();
}
