package com.mivedex.lukeim.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.mivedex.lukeim.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice clip at a time from the microphone with MediaRecorder into a file (AMR-NB,
 * voice/VOICE_<time>.amr in the app's external files, else its own files), and tells its
 * RecordStateListener on the main thread: onRecordStart before starting, onRecordStarting once
 * the microphone runs, the volume (MediaRecorder.getMaxAmplitude, 0..32767) every 100 ms and the
 * whole seconds recorded every second while running; then onRecordFinish with the file's path,
 * onRecordTooShoot (under a second), onRecordCancel or onRecordError, the last three deleting the
 * file.
 */
public class RecordManager {
    private static final String TAG = "RecordManager";
    /** A clip shorter than this is too short to keep. */
    private static final int MIN_RECORD_TIME = 1000;
    private static final int VOLUME_INTERVAL = 100;

    private static RecordManager instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecordStateListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    /** The last whole second reported to onRecordTimeChange. */
    private int mTimeLen;
    private boolean running;

    private final Runnable mVolumeTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (mListener != null) {
                mListener.onRecordVolumeChange(mRecorder.getMaxAmplitude());
            }
            if (running) {
                mHandler.postDelayed(this, VOLUME_INTERVAL);
            }
        }
    };

    private final Runnable mTimeTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - mStartTime;
            reportTime((int) (elapsed / 1000));
            // The listener may have stopped the recording (the controller does at 60 s).
            if (running) {
                mHandler.postDelayed(this, 1000 - elapsed % 1000);
            }
        }
    };

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void setVoiceVolumeListener(RecordStateListener listener) {
        this.mListener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    public void startRecord() {
        if (running) {
            return;
        }
        if (mListener != null) {
            mListener.onRecordStart();
        }
        File file = newVoiceFile();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setOnErrorListener((mr, what, extra) -> {
                Log.e(TAG, "recorder error " + what + "/" + extra);
                if (running && mr == mRecorder) {
                    stopRecorder();
                    end(false);
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot start recording", e);
            recorder.release();
            file.delete();
            if (mListener != null) {
                mListener.onRecordError();
            }
            return;
        }
        mRecorder = recorder;
        mFile = file;
        mStartTime = SystemClock.elapsedRealtime();
        mTimeLen = 0;
        running = true;
        mHandler.postDelayed(mVolumeTask, VOLUME_INTERVAL);
        mHandler.postDelayed(mTimeTask, 1000);
        if (mListener != null) {
            mListener.onRecordStarting();
        }
    }

    /**
     * Ends the recording and keeps the file, unless it is under a second or the recorder failed.
     */
    public void stop() {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - mStartTime;
        boolean recorded = stopRecorder();
        if (elapsed < MIN_RECORD_TIME) {
            mFile.delete();
            if (mListener != null) {
                mListener.onRecordTooShoot();
            }
        } else if (!recorded) {
            end(false);
        } else {
            // A second completed after the last tick still counts in the reported length.
            reportTime((int) (elapsed / 1000));
            if (mListener != null) {
                mListener.onRecordFinish(mFile.getAbsolutePath());
            }
        }
    }

    /**
     * Ends the recording and deletes its file.
     */
    public void cancel() {
        if (!running) {
            return;
        }
        stopRecorder();
        end(true);
    }

    private void reportTime(int timeLen) {
        if (timeLen > mTimeLen) {
            mTimeLen = timeLen;
            if (mListener != null) {
                mListener.onRecordTimeChange(timeLen);
            }
        }
    }

    /**
     * Deletes the file and tells the listener of the cancel or the failure.
     */
    private void end(boolean cancelled) {
        mFile.delete();
        if (mListener == null) {
            return;
        }
        if (cancelled) {
            mListener.onRecordCancel();
        } else {
            mListener.onRecordError();
        }
    }

    /**
     * Stops and releases the recorder; false when it stopped without valid audio.
     */
    private boolean stopRecorder() {
        running = false;
        mHandler.removeCallbacks(mVolumeTask);
        mHandler.removeCallbacks(mTimeTask);
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when no audio data was received.
            Log.w(TAG, "stop failed", e);
            recorded = false;
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
        return recorded;
    }

    private static File newVoiceFile() {
        Context context = MyApplication.getContext();
        File dir = context.getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "voice");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
        }
        return new File(dir, "VOICE_" + System.currentTimeMillis() + ".amr");
    }
}
