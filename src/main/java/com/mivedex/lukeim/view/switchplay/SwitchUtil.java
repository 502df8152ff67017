/*
 * Static hand-off point: the list stores its playing SwitchVideo in sSwitchVideo, and the detail
 * player copies its state through clonePlayState; release only drops the reference.
 */
package com.mivedex.lukeim.view.switchplay;

/**
 * 列表里正在播放的视频（sSwitchVideo）与打开的详情播放器之间交接播放
 */
public class SwitchUtil {
    public static SwitchVideo sSwitchVideo;

    public static void optionPlayer(SwitchVideo player, String url, boolean cache, String title) {
        player.setUp(url, cache, title);
    }

    /**
     * 详情播放器接过列表播放器的进度
     */
    public static void clonePlayState(SwitchVideo player) {
        if (sSwitchVideo != null) {
            player.cloneState(sSwitchVideo);
        }
    }

    public static void release() {
        sSwitchVideo = null;
    }
}
