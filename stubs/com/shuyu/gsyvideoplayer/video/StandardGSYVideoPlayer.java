// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (see com.shuyu.gsyvideoplayer.GSYVideoManager),
// on the platform's VideoView: setUp(url, ..) gives it the video, startPlayLogic() plays it, the
// cover shows until it plays; onVideoPause/onVideoResume
// follow the screen. Only the members that the app calls.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected final VideoView videoView;
    protected final ImageView coverView;
    private final TextView titleView;
    private final ImageView backButton;
    protected String url;
    private boolean playing;
    private int pausedAt;
    private boolean touchWidget = true;
    private boolean ifCurrentIsFullscreen;
    private GSYSampleCallBack videoAllCallBack;
    private final ImageView fullscreenButton;
    private View thumbImageView;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // The back and full-screen buttons get no image here, so they show nothing until the app
        // sets one, unlike the library's, which have icons from its layout.
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        videoView.setOnCompletionListener(mp -> onCompletion());
        videoView.setOnPreparedListener(mp -> {
            mp.setVolume(GSYVideoManager.instance().isNeedMute() ? 0 : 1, GSYVideoManager.instance().isNeedMute() ? 0 : 1);
            if (videoAllCallBack != null) {
                videoAllCallBack.onPrepared(url);
            }
        });
    }

    /** The video to play (a URL or a file path) and its title. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored here, unlike GSYVideoPlayer, which can cache the video while it
        // plays.
        this.url = url;
        titleView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        coverView.setVisibility(View.GONE);
        if (thumbImageView != null) {
            thumbImageView.setVisibility(View.GONE);
        }
        videoView.setVideoPath(url);
        videoView.start();
        playing = true;
    }

    public boolean isInPlayingState() {
        return playing;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void onVideoPause() {
        if (playing) {
            pausedAt = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onVideoResume(boolean seek) {
        if (playing) {
            if (seek) {
                videoView.seekTo(pausedAt);
            }
            videoView.start();
        }
    }

    /** The video has ended (or is stopped): the cover shows again. */
    public void onCompletion() {
        playing = false;
        videoView.stopPlayback();
        coverView.setVisibility(View.VISIBLE);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** Whether sliding on the video seeks (not rebuilt: the video only plays or pauses). */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setIfCurrentIsFullscreen(boolean fullscreen) {
        ifCurrentIsFullscreen = fullscreen;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        videoAllCallBack = callBack;
    }

    /** The cover shown until the video plays. */
    public void setThumbImageView(View view) {
        if (thumbImageView != null) {
            removeView(thumbImageView);
        }
        thumbImageView = view;
        if (view != null) {
            addView(view, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** No full screen here: the player stays in its place. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return this;
    }

    /**
     * Empty here, unlike GSYVideoPlayer, which enters or leaves full screen as the device turns.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
    }
}
