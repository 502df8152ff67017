// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer, served by no registry
// reachable here), written from the app's callers: the shared player settings (mute) and the
// listener of the player that holds the playback. The playing itself is the platform's VideoView
// (see video.StandardGSYVideoPlayer).
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private boolean needMute;
    private Object lastListener;
    private final Object player = new com.shuyu.gsyvideoplayer.player.IjkPlayerManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** The player in use: no ijkplayer and no ExoPlayer here, the platform's VideoView plays. */
    public Object getPlayer() {
        return player;
    }

    /** Stops the videos: the stand-in's players stop with their views. */
    public static void releaseAllVideos() {
        INSTANCE.lastListener = null;
    }

    /** No full screen here: nothing to come back from. */
    public static boolean backFromWindowFull(android.content.Context context) {
        return false;
    }

    public void setLastListener(Object listener) {
        lastListener = listener;
    }
}
