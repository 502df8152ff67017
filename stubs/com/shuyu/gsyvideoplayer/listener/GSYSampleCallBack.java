// Stand-in for GSYVideoPlayer's GSYSampleCallBack (see com.shuyu.gsyvideoplayer.GSYVideoManager):
// the player's events, each doing nothing until the app overrides it.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
