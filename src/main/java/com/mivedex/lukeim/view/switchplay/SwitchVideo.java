/*
 * StandardGSYVideoPlayer subclass for handing playback between list and detail. cloneState copies
 * another player's URL and current position, and setSurfaceToPlay seeks to that position, but only
 * while this player is already playing. Taps and long presses on both the video and the cover view
 * go to the caller's single-method listeners.
 */
package com.mivedex.lukeim.view.switchplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 可在列表与详情之间交接播放的视频：点一下交给 onClick（返回），长按交给 onLongClick（保存、收藏、转发）
 */
public class SwitchVideo extends StandardGSYVideoPlayer {
    /**
     * 为 false 时交出播放后不再销毁
     */
    public boolean needDestroy = true;
    private int position;

    public SwitchVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnclick(onClick listener) {
        videoView.setOnClickListener(v -> listener.onClick());
        coverView.setOnClickListener(v -> listener.onClick());
    }

    public void setOnLongClick(onLongClick listener) {
        View.OnLongClickListener longClick = v -> {
            listener.onLongClick();
            // Returning true consumes the press, so the tap listener does not also fire.
            return true;
        };
        videoView.setOnLongClickListener(longClick);
        coverView.setOnLongClickListener(longClick);
    }

    /**
     * 播放前的封面图
     */
    public void loadCoverImage(String url, int placeholder) {
        // The same placeholder serves while loading and on failure.
        Glide.with(getContext()).load(url).placeholder(placeholder).error(placeholder).into(coverView);
    }

    /**
     * 接过另一个播放器的视频与进度
     */
    public void cloneState(SwitchVideo from) {
        url = from.url;
        // Read once at copy time; later playback in the source does not update it.
        position = from.videoView.getCurrentPosition();
    }

    /**
     * 在本播放器上接着播放
     */
    public void setSurfaceToPlay() {
        if (url != null && isInPlayingState()) {
            videoView.seekTo(position);
        }
    }

    /**
     * 交回后，在原来的播放器上接着播放
     */
    public void setSurfaceToPlay2() {
        setSurfaceToPlay();
    }

    public interface onClick {
        void onClick();
    }

    public interface onLongClick {
        void onLongClick();
    }
}
