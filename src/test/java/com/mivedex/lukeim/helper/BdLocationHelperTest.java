/*
 * Checks that the application's BdLocationHelper, when asked for a location, first takes GPS's
 * last known fix and then the update that follows, and that with location permission denied it
 * takes neither. Fixes are fed through Robolectric's shadow LocationManager, and the main looper
 * is run so that a delivered update reaches the helper.
 */
package com.mivedex.lukeim.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.mivedex.lukeim.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class BdLocationHelperTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the same LocationManager that the application returns, so fixes set here reach
     * the app's requests.
     */
    private final ShadowLocationManager gps = shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE));

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void takesTheLastKnownThenTheUpdatedLocation() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(31.2, 121.4));
        BdLocationHelper helper = MyApplication.getInstance().getBdLocationHelper();
        helper.requestLocation();
        assertEquals(31.2, helper.getLatitude(), 1e-9);
        assertEquals(121.4, helper.getLongitude(), 1e-9);
        // The last known fix alone fills the coordinates but does not count as an update.
        assertFalse(helper.isLocationUpdate());

        gps.simulateLocation(location(39.9, 116.4));
        // The update is handed over through the main looper, so it must run before the helper is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isLocationUpdate());
        assertEquals(39.9, helper.getLatitude(), 1e-9);
        assertEquals(116.4, helper.getLongitude(), 1e-9);
    }

    @Test
    public void withoutThePermissionAsksForNoLocation() {
        // Both fine and coarse are denied, so no location permission remains.
        shadowOf(application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(31.2, 121.4));
        BdLocationHelper helper = MyApplication.getInstance().getBdLocationHelper();
        helper.requestLocation();
        gps.simulateLocation(location(39.9, 116.4));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.isLocationUpdate());
        // Latitude stays 0 because neither the last known fix nor the simulated one was taken.
        assertEquals(0, helper.getLatitude(), 0);
    }
}
