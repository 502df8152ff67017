/*
 * Starts and stops a NoticeVoicePlayer under Robolectric with vibration switched on in the saved
 * privacy settings. It checks that the player plays the beep3 raw sound through a MediaPlayer and
 * vibrates in a fixed pattern, and that stop ends playback and cancels the vibration. The sound is
 * registered with ShadowMediaPlayer and each created player is collected, so the test can inspect
 * the one the player made.
 */
package com.mivedex.lukeim.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.LoginRegisterResult;
import com.mivedex.lukeim.helper.PrivacySettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mivedex.lukeim")
public class NoticeVoicePlayerTest {

    @Test
    public void playsThePinnedNoticeSoundAndVibratesWhenTheSettingSaysSo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The number in NoticeVoicePlayer is the sound shipped as res/raw/beep3.wav.
        assertEquals(2131755016, R.raw.beep3);
        // A WAV file begins with the four ASCII bytes RIFF, so this shows that the literal id
        // opens the shipped sound file.
        try (InputStream in = context.getResources().openRawResource(2131755016)) {
            assertEquals("RIFF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        }
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.beep3);
        // Registers a 250 ms clip with no preparation delay for exactly this URI, so the shadow
        // knows the player's source and it can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(250, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The assertions read index 0, so the player under test must be the first MediaPlayer
        // created after this listener is set.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        LoginRegisterResult.Settings settings = new LoginRegisterResult.Settings();
        settings.setIsVibration(1);
        PrivacySettingHelper.setPrivacySettings(context, settings);
        // A ringtone plays only when its stream (the ringer's) is not muted.
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        NoticeVoicePlayer player = new NoticeVoicePlayer();
        player.start();
        assertEquals(DataSource.toDataSource(context, sound), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        // Android vibration patterns alternate off and on durations, starting with a delay: a 100
        // ms wait, a 400 ms buzz, a 100 ms wait, then a 400 ms buzz.
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf(vibrator).getPattern());
        player.stop();
        assertFalse(players.get(0).isPlaying());
        assertTrue(shadowOf(vibrator).isCancelled());
    }
}
