/*
 * Callbacks for recording start, cancel, and success with file path and time.
 */
package com.mivedex.lukeim.audio;

public interface RecordListener {

    void onRecordStart();

    void onRecordCancel();

    void onRecordSuccess(String path, int time);
}
