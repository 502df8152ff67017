package com.mivedex.lukeim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.mivedex.lukeim.view.ProtocolDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts screens as the app does: the launcher's intent, then each activity that a finishing
 * activity hands on to.
 */
public final class AppRunner {

    private AppRunner() {
    }

    public static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Starts the app from its launcher; on a first start its user agrees to the terms (同意) first. */
    public static Activity launch() {
        Activity activity = follow(launchIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ProtocolDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.confirm).performClick();
            activity = follow(shadowOf(activity).getNextStartedActivity());
        }
        return activity;
    }

    /** Starts the intent's activity; while it finishes at once, starts the one it started. */
    public static Activity follow(Intent intent) {
        Activity activity = start(intent);
        while (activity.isFinishing()) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        return activity;
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
