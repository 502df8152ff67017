/*
 * Plays a notification sound and, when the privacy settings' vibration flag equals 1, vibrates in
 * a fixed pattern; stop halts both. getInstance lazily creates one shared player whose ringtone
 * and vibrator come from the application context at construction.
 */
package com.mivedex.lukeim.audio;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.helper.PrivacySettingHelper;

public class NoticeVoicePlayer {

    private Ringtone ringtone;
    private Vibrator vibrator;

    private static NoticeVoicePlayer instance;

    public static NoticeVoicePlayer getInstance() {
        if (instance == null) {
            instance = new NoticeVoicePlayer();
        }
        return instance;
    }

    public NoticeVoicePlayer() {
        ringtone = initRingtone(MyApplication.getContext());
        vibrator = (Vibrator) MyApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private Ringtone initRingtone(Context context) {
        // The android.resource URI addresses a resource in this app's package by its numeric id.
        Uri ringUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131755016");
        Ringtone ringtone = RingtoneManager.getRingtone(context, ringUri);
        return ringtone;
    }

    public void start() {
        ringtone.play();
        // Waits 100 ms, vibrates 400, pauses 100, vibrates 400; repeat index -1 plays it once.
        long pattern[] = { 100, 400, 100, 400};
        boolean vibration = PrivacySettingHelper.getPrivacySettings(MyApplication.getContext()).getIsVibration() == 1;
        if (vibration) {
            vibrator.vibrate(pattern, -1);
        }
    }

    public void stop() {
        ringtone.stop();
        // The flag is read again here, so cancel runs only if vibration is on when stop is called.
        boolean vibration = PrivacySettingHelper.getPrivacySettings(MyApplication.getContext()).getIsVibration() == 1;
        if (vibration) {
            vibrator.cancel();
        }
    }
}
