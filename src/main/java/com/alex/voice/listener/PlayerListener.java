/*
 * Callbacks for an SMediaPlayer's load success, loading status, errors, completion and audio focus
 * changes.
 */
package com.alex.voice.listener;

import com.alex.voice.player.SMediaPlayer;

public interface PlayerListener {
    /**
     * 加载成功
     */
    void LoadSuccess(SMediaPlayer mediaPlayer);
    void Loading(SMediaPlayer mediaPlayer,int status);
    void onError(Exception e);
    void onCompletion(SMediaPlayer mediaPlayer);
    void onAudioFocusChange(int focusChange);
}
