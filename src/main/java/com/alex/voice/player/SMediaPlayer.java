package com.alex.voice.player;

import android.media.MediaPlayer;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Tracks its own Status next to MediaPlayer's state. Each override that sets the status calls
 * super first, so a call that throws leaves the status unchanged.
 */
public class SMediaPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener {
    private Status status;

    /**
     * Static, so one listener is shared by all instances. It is held weakly; once collected it is
     * skipped without notice.
     */
    private static WeakReference<OnCompletionListener> completionListener;

    public enum Status {
        IDLE,           // 初始/reset
        INITIALIZED,    // 当前status 由 Status.IDLE 转变
        STARTED,
        PAUSED,
        STOPPED,
        COMPLETED       // 播放完毕
    }

    public SMediaPlayer() {
        this.setStatus(Status.IDLE);
        // Registering itself means every completion passes through onCompletion, which marks
        // COMPLETED before forwarding.
        super.setOnCompletionListener(this);
    }

    /**
     * 0:setDataSource之前
     * MediaPlayer从new出来 或者 reset之后 就处于Idle 空闲状态
     */
    @Override
    public void reset() {
        super.reset();
        this.setStatus(Status.IDLE);
    }

    /**
     * 1:setDataSource之后
     * MediaPlayer从Idle调用setDataSource，或者其他set方法之后 会进入 初始化状态
     */
    @Override
    public void setDataSource(String path) throws IOException {
        super.setDataSource(path);
        this.setStatus(Status.INITIALIZED);
    }

    @Override
    public void start() {
        super.start();
        this.setStatus(Status.STARTED);
    }

    @Override
    public void pause() {
        super.pause();
        this.setStatus(Status.PAUSED);
    }

    @Override
    public void stop() {
        super.stop();
        this.setStatus(Status.STOPPED);
    }

    /**
     * Keeps this player registered with MediaPlayer and stores the listener in completionListener,
     * so onCompletion can mark COMPLETED before forwarding to it. Replacing the registration
     * instead would leave the status at STARTED after the end, and isPlaying true.
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = new WeakReference<>(listener);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        status = Status.COMPLETED;
        if(completionListener != null && completionListener.get() != null){
            completionListener.get().onCompletion(mp);
        }

    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isCompleted() {
        return status == Status.COMPLETED;
    }

    @Override
    public boolean isPlaying() {
        return status == Status.STARTED;
    }

}
