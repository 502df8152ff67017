package com.mivedex.lukeim.audio;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The microphone for the tests: Robolectric's MediaRecorder that, once started, writes an AMR
 * header to its output file and reports a set amplitude; or fails to start when told to.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    static int amplitude;
    static boolean busy;
    /** The last recorder started and its output file. */
    static MediaRecorder recorder;
    static String output;

    @RealObject
    private MediaRecorder realRecorder;

    @Implementation
    @Override
    protected void start() {
        if (busy) {
            throw new IllegalStateException("microphone busy");
        }
        super.start();
        recorder = realRecorder;
        output = getOutputPath();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected int getMaxAmplitude() {
        return amplitude;
    }
}
