/*
 * Recording callbacks for start, elapsed time, volume, too-short, error, cancel, and finish with
 * file path.
 */
package com.mivedex.lukeim.audio;

public interface RecordStateListener {

    void onRecordStart();

    void onRecordStarting();

    void onRecordCancel();

    void onRecordTimeChange(int time);

    void onRecordTooShoot();

    void onRecordError();

    void onRecordFinish(String path);

    void onRecordVolumeChange(int volume);
}
