// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (see com.shuyu.gsyvideoplayer.GSYVideoManager).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
