/*
 * The GSYVideoPlayer standard player used for a card's promotional video; it adds no behaviour of
 * its own.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 名片里的宣传视频播放器
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {
    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
