/*
 * A singleton that plays one voice clip at a time through AudioPlayerManager. It remembers the
 * playing VoiceAnimView so that its symbol can be reset when playback completes or fails, or when
 * another clip is started.
 */
package com.mivedex.lukeim.audio_x;

import com.alex.voice.AudioPlayerManager;
import com.alex.voice.listener.PlayerListener;
import com.alex.voice.player.SMediaPlayer;

/**
 * 语音的播放（AudioPlayerManager）：一次一条，点正在播放的一条则停止
 */
public class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();
    private VoiceAnimView mPlayingView;

    public static VoicePlayer instance() {
        return INSTANCE;
    }

    public void playVoice(VoiceAnimView view) {
        // This is checked before stop clears mPlayingView: tapping the playing view only stops it,
        // and tapping any other view stops the current clip and then starts the new one.
        boolean playing = view == mPlayingView;
        stop();
        if (playing) {
            return;
        }
        mPlayingView = view;
        view.showPlaying(true);
        AudioPlayerManager.getInstance().play(view.getVoiceUrl(), new PlayerListener() {
            @Override
            public void LoadSuccess(SMediaPlayer mediaPlayer) {
                // Sound starts from this load callback, by resuming the manager once the clip is
                // ready.
                AudioPlayerManager.getInstance().resume();
            }

            @Override
            public void Loading(SMediaPlayer mediaPlayer, int status) {
            }

            @Override
            public void onError(Exception e) {
                stop();
            }

            @Override
            public void onCompletion(SMediaPlayer mediaPlayer) {
                stop();
            }

            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        });
    }

    public void stop() {
        if (mPlayingView != null) {
            mPlayingView.showPlaying(false);
            mPlayingView = null;
        }
        // release is called on every stop, whether or not a view was marked as playing.
        AudioPlayerManager.getInstance().release();
    }
}
