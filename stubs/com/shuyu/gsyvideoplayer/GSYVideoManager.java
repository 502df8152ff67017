// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer, served by no registry
// reachable here), written from the app's callers: the shared player settings (mute) and the
// listener of the player that holds the playback. The playing itself is the platform's VideoView
// (see video.StandardGSYVideoPlayer).
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private boolean needMute;
    private Object lastListener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setLastListener(Object listener) {
        lastListener = listener;
    }
}
