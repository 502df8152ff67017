/*
 * Drives a VoiceRecordController with MotionEvents on a plain View while ShadowMicrophone records
 * and the main looper's clock is moved by hand. It checks the RecordListener events, the pop
 * view's visibility, the recorded file and the toasts. setUp clears the RecordManager singleton
 * and the microphone's static flags, builds the controller and waits 200 ms. touch sends one event
 * at x 50 and the given y, and pass runs whatever the looper has due within the given time. The
 * tests cover a normal hold, a too-short press, a slide-up cancel, the 60 s limit and microphone
 * failures.
 */
package com.mivedex.lukeim.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.mivedex.lukeim.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Press-and-hold recording on a view whose touch listener is the controller, as EditCompanyInfoActivity sets it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mivedex.lukeim", shadows = ShadowMicrophone.class)
public class VoiceRecordControllerTest {
    private FragmentActivity activity;
    private View button;
    private RelativeLayout pop;
    /** What the RecordListener heard: "start", "cancel", "success <time>". */
    private final List<String> events = new ArrayList<>();
    /**
     * Path passed to onRecordSuccess; the tests open it to check the file.
     */
    private String path;

    @Before
    public void setUp() throws Exception {
        // Reflection sets the static instance field to null, so getInstance here reuses no
        // RecordManager state from an earlier test.
        Field field = RecordManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        // The wave animations draw frame after frame: frames must not move the clock themselves.
        ShadowChoreographer.setPaused(true);
        // These fields are static and shared by the tests of the run, so both are reset before
        // each one.
        ShadowMicrophone.amplitude = 5000;
        ShadowMicrophone.busy = false;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        pop = new RelativeLayout(activity);
        // Starts hidden so the tests can see the controller show it on a press and hide it again
        // on release or cancel.
        pop.setVisibility(View.INVISIBLE);
        VoiceRecordController controller = new VoiceRecordController(activity,
                new ImageView(activity), new ImageView(activity), new ImageView(activity), pop);
        controller.setRecordListener(new RecordListener() {
            @Override
            public void onRecordStart() {
                events.add("start");
            }

            @Override
            public void onRecordCancel() {
                events.add("cancel");
            }

            @Override
            public void onRecordSuccess(String path, int time) {
                events.add("success " + time);
                // Qualified because the parameter named path hides the field.
                VoiceRecordControllerTest.this.path = path;
            }
        });
        button = new View(activity);
        button.setOnTouchListener(controller);
        // A press within 100 ms of creating the controller is ignored.
        pass(200);
    }

    @Test
    public void holdingRecordsReportsVolumeAndTimeAndGivesTheFile() {
        touch(MotionEvent.ACTION_DOWN, 500);
        assertTrue(RecordManager.getInstance().isRunning());
        assertEquals(View.VISIBLE, pop.getVisibility());
        pass(2500);
        // A 2500 ms hold reports 2, and a later 1500 ms hold reports 1, so the time arrives as
        // whole seconds rounded down.
        touch(MotionEvent.ACTION_UP, 500);
        assertEquals(List.of("start", "success 2"), events);
        // Non-empty because ShadowMicrophone writes an AMR header into the output file when
        // started.
        assertTrue(new File(path).length() > 0);
        assertEquals(View.INVISIBLE, pop.getVisibility());
        // Volume every 100 ms: 5000 of 32767 is level 5.
        assertTrue(ShadowLog.getLogsForTag("roamer").stream().anyMatch(log -> log.msg.equals("level1:5")));
    }

    @Test
    public void releasingWithinASecondIsTooShort() {
        touch(MotionEvent.ACTION_DOWN, 500);
        // Taken right after the press, while the file exists, so the test can then check that a
        // cancel deletes it.
        File file = recording();
        pass(500);
        touch(MotionEvent.ACTION_UP, 500);
        assertEquals(List.of("start", "cancel"), events);
        assertEquals(activity.getString(R.string.tip_record_time_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, pop.getVisibility());
        assertFalse(file.exists());
    }

    @Test
    public void slidingUpCancelsSlidingBackSendsAndTheNextPressRecordsAgain() {
        touch(MotionEvent.ACTION_DOWN, 500);
        File file = recording();
        pass(1500);
        // 90 px above the press point is far enough up that the release below cancels, and it
        // shows no toast.
        touch(MotionEvent.ACTION_MOVE, 410);
        touch(MotionEvent.ACTION_UP, 410);
        assertEquals(List.of("start", "cancel"), events);
        assertFalse(file.exists());
        assertNull(ShadowToast.getLatestToast());

        // The cancel of the last gesture is not carried into the next one.
        pass(200);
        touch(MotionEvent.ACTION_DOWN, 500);
        pass(1500);
        touch(MotionEvent.ACTION_MOVE, 410);
        // Back to 70 px above the press, the release now sends, so the cancel line lies between 70
        // and 90 px above the press.
        touch(MotionEvent.ACTION_MOVE, 430);
        touch(MotionEvent.ACTION_UP, 430);
        assertEquals(List.of("start", "cancel", "start", "success 1"), events);
        assertTrue(new File(path).exists());
    }

    @Test
    public void recordingStopsAtSixtySecondsAndTheReleaseAfterDoesNothing() {
        touch(MotionEvent.ACTION_DOWN, 500);
        // 61 s crosses the 60 s limit, so recording stops and success 60 is reported while the
        // finger is still down.
        pass(61000);
        assertFalse(RecordManager.getInstance().isRunning());
        assertEquals(List.of("start", "success 60"), events);
        touch(MotionEvent.ACTION_UP, 500);
        // The release after the automatic stop adds no event.
        assertEquals(2, events.size());

        pass(200);
        touch(MotionEvent.ACTION_DOWN, 500);
        assertTrue(RecordManager.getInstance().isRunning());
    }

    @Test
    public void aMicrophoneThatFailsEndsTheRecordingWithAnError() {
        touch(MotionEvent.ACTION_DOWN, 500);
        File file = recording();
        pass(1500);
        MediaRecorder recorder = ShadowMicrophone.recorder;
        // Calls the error listener set on the recorder, as the platform does when recording fails
        // part-way.
        shadowOf(recorder).getErrorListener().onError(recorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
        assertFalse(RecordManager.getInstance().isRunning());
        assertEquals(List.of("start", "cancel"), events);
        assertEquals(activity.getString(R.string.tip_voice_record_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, pop.getVisibility());
        assertFalse(file.exists());

        // One that cannot start at all.
        ShadowMicrophone.busy = true;
        // Lifts the finger still down from the failed gesture; as the final list shows, it adds no
        // event.
        touch(MotionEvent.ACTION_UP, 500);
        pass(200);
        touch(MotionEvent.ACTION_DOWN, 500);
        // ShadowMicrophone.start throws while busy, so the press reports start then cancel and
        // nothing keeps running.
        assertFalse(RecordManager.getInstance().isRunning());
        assertEquals(List.of("start", "cancel", "start", "cancel"), events);
    }

    /** The file being recorded (the recorder's output). */
    private static File recording() {
        File file = new File(ShadowMicrophone.output);
        assertTrue(file.exists());
        return file;
    }

    private void touch(int action, int y) {
        long now = SystemClock.uptimeMillis();
        // obtain takes down time, event time, action, x, y and meta state; x stays at 50 and only
        // y changes between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void pass(int millis) {
        // idleFor moves the paused looper's clock forward and runs each task that falls due on the
        // way, so delayed work posted by the controller runs as the time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
