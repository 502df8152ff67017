package com.alex.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.alex.voice.download.DownloadUtil;
import com.alex.voice.listener.DownloadCallback;
import com.alex.voice.listener.PlayerListener;
import com.alex.voice.player.SMediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * Plays one voice clip at a time on a shared SMediaPlayer. Call it on the main thread; the
 * listener hears everything there.
 * <p>
 * play loads a clip: an http(s) url is downloaded once into CacheManager's directory by
 * DownloadUtil (a second play of the url uses the cached file), any other string is taken as the
 * path of a local file. While it downloads the listener hears Loading with the percentage; once
 * the clip is prepared it hears LoadSuccess. play does not start the clip: resume starts it (and
 * from the start again after the end), pause holds it, seekTo moves it. The listener hears
 * onCompletion at the end, onError when the download or the player fails, and
 * onAudioFocusChange; losing audio focus pauses the clip.
 */
public class AudioPlayerManager implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        AudioManager.OnAudioFocusChangeListener {
    private static AudioPlayerManager instance;

    private SMediaPlayer mediaPlayer;
    private PlayerListener listener;
    /**
     * Counts the calls of play and release: callbacks of a download that an earlier call started
     * are dropped.
     */
    private int loadId;
    /**
     * True from onPrepared until the next play, error or release.
     */
    private boolean prepared;

    private AudioPlayerManager() {
    }

    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    /**
     * 加载音频：url 为 http(s) 地址时下载（已缓存则直接用缓存），否则当作本地文件路径
     */
    public void play(String url, PlayerListener listener) {
        final int id = ++loadId;
        this.listener = listener;
        prepared = false;
        abandonAudioFocus();
        getMediaPlayer().reset();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            load(new File(url));
            return;
        }
        try {
            DownloadUtil.getInstance().download(url, new DownloadCallback() {
                @Override
                public void onProgress(final int progress) {
                    onMain(id, new Runnable() {
                        @Override
                        public void run() {
                            AudioPlayerManager.this.listener.Loading(mediaPlayer, progress);
                        }
                    });
                }

                @Override
                public void onSuccess(final File file) {
                    onMain(id, new Runnable() {
                        @Override
                        public void run() {
                            load(file);
                        }
                    });
                }

                @Override
                public void onError(final Exception e) {
                    onMain(id, new Runnable() {
                        @Override
                        public void run() {
                            AudioPlayerManager.this.listener.onError(e);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            // OkHttp refuses a malformed url before any request.
            listener.onError(e);
        }
    }

    /**
     * The shared player, made on first use and again after release.
     */
    public SMediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new SMediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        return mediaPlayer;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Starts the prepared clip, or goes on where pause held it; does nothing before LoadSuccess or
     * when another app keeps the audio focus.
     */
    public void resume() {
        if (prepared && !isPlaying() && requestAudioFocus()) {
            mediaPlayer.start();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * Frees the player and forgets the clip and its listener; the next play makes a new player.
     */
    public void release() {
        loadId++;
        prepared = false;
        listener = null;
        abandonAudioFocus();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void load(File file) {
        try {
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            mediaPlayer.reset();
            listener.onError(e);
        }
    }

    /**
     * Runs task on the main thread (at once when already there) unless play or release has been
     * called since the download started.
     */
    private void onMain(final int id, final Runnable task) {
        Runnable checked = new Runnable() {
            @Override
            public void run() {
                if (id == loadId) {
                    task.run();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            checked.run();
        } else {
            new Handler(Looper.getMainLooper()).post(checked);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (listener != null) {
            listener.LoadSuccess(mediaPlayer);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        abandonAudioFocus();
        if (listener != null) {
            listener.onCompletion(mediaPlayer);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Handled here, so MediaPlayer does not also call onCompletion; reset leaves the error state.
        prepared = false;
        abandonAudioFocus();
        mediaPlayer.reset();
        if (listener != null) {
            listener.onError(new IOException("MediaPlayer error " + what + ", extra " + extra));
        }
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pause();
        }
        if (listener != null) {
            listener.onAudioFocusChange(focusChange);
        }
    }

    private boolean requestAudioFocus() {
        AudioManager audioManager = audioManager();
        return audioManager == null || audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    private AudioManager audioManager() {
        Context context = SPlayer.getContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
