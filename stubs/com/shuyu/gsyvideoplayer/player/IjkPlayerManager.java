// Stand-in for GSYVideoPlayer's IjkPlayerManager (see com.shuyu.gsyvideoplayer.GSYVideoManager):
// the ijkplayer log level, kept; there is no ijkplayer here.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
