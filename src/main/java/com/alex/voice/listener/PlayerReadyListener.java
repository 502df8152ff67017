/*
 * Notified with the SMediaPlayer once it has been prepared.
 */
package com.alex.voice.listener;

import com.alex.voice.player.SMediaPlayer;

public interface PlayerReadyListener {
    void onPrepared(SMediaPlayer mediaPlayer);
}
