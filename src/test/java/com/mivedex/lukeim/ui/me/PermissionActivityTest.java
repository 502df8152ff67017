/*
 * Checks the permission screen that is opened from the main screen's row: with two permissions
 * granted and four denied, each row's label must show the granted or the denied text. A tap on the
 * location row must open the system's app-details settings page for this package.
 */
package com.mivedex.lukeim.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;

import org.junit.Test;

public class PermissionActivityTest extends AppTest {

    @Test
    public void rowsShowWhatIsGrantedAndOpenTheAppSettings() {
        Activity main = signUpByCode("13800000022");
        // Grants and denials are set before the screen opens, and the labels are then read without
        // any refresh.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf((Application) context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity screen = openRow(main, R.string.hint768);
        assertEquals(PermissionActivity.class, screen.getClass());

        // Both labels are read from resources, so the test follows their wording instead of fixing
        // it.
        String granted = screen.getString(R.string.hint770);
        String denied = screen.getString(R.string.hint771);
        assertEquals(granted, text(screen, R.id.photo_allow_tv));
        assertEquals(granted, text(screen, R.id.microphone_allow_tv));
        assertEquals(denied, text(screen, R.id.location_allow_tv));
        assertEquals(denied, text(screen, R.id.contacts_allow_tv));
        assertEquals(denied, text(screen, R.id.album_allow_tv));
        assertEquals(denied, text(screen, R.id.phone_allow_tv));

        click(screen, R.id.location_rl);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent's data is the package scheme followed by this app's package name,
        // which is how the details page knows which app to show.
        assertEquals("package:" + context.getPackageName(), settings.getDataString());
    }
}
