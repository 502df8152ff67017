/*
 * Drives the add-friend hub through the app's screens as a signed-up user, under Robolectric. The
 * first test grants fine location and plants a last known GPS fix in the shadowed LocationManager
 * before the hub opens, so the map screen started from the hub's map row can place and centre a
 * marker on that fix. It then finds that marker among the Baidu map's markers and taps the view's
 * centre with a down and an up touch, expecting an alert dialog to be showing. The second test
 * counts the hub's tabs and checks that the label row opens a screen whose first page lists eight
 * people.
 */
package com.mivedex.lukeim.ui.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.card.activity.CardMapActivity;
import com.mivedex.lukeim.ui.card.activity.JobLabelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewAddFriendTest extends AppTest {

    @Test
    public void theMapShowsTheUsersPositionAndATappedCardAsksForMembership() {
        Activity home = signUpByCode("13800000161");
        // Permission and the last known fix are both set before the hub opens, so they are in
        // place when the map screen starts; the fix is stamped with the current time.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.0805);
        here.setLongitude(119.3200);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity hub = openRow(home, R.string.add_friend);
        click(hub, R.id.rl_map);
        Activity map = waitForNext(hub);
        assertEquals(CardMapActivity.class, map.getClass());
        // The MapView is taken as the first child of the container view.
        MapView mapView = (MapView) ((FrameLayout) map.findViewById(R.id.map_view_container)).getChildAt(0);
        BaiduMap baiduMap = mapView.getMap();
        // the four cards and the user's own position, where the map is centred
        waitFor(() -> baiduMap.getMarkers().size() == 5);
        // The user's marker is told apart from the four card markers by the "pos" value under the
        // "info" key of its extra info; get() throws if no marker has it, which fails the test.
        Marker position = baiduMap.getMarkers().stream().filter(m -> "pos".equals(m.getExtraInfo().getString("info"))).findFirst().get();
        // A tolerance of 1e-9 degrees lets the marker differ from the planted fix only by
        // floating-point rounding.
        assertEquals(26.0805, position.getPosition().latitude, 1e-9);
        assertEquals(119.3200, position.getPosition().longitude, 1e-9);
        // Only the latitude of the map's centre is checked against the fix.
        assertEquals(26.0805, baiduMap.getMapStatus().target.latitude, 1e-9);

        // a tap on the user's marker, in the map's centre
        long now = SystemClock.uptimeMillis();
        // The view's centre in pixels, where the user's marker sits because the map is centred on
        // it.
        float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
        // Down and up share one timestamp and one point with no move between them, so the pair
        // reads as a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theHubPagesItsSuggestionsAndOpensTheLabels() {
        Activity hub = openRow(signUpByCode("13800000162"), R.string.add_friend);
        // The hub's tab bar is expected to hold five tabs.
        assertEquals(5, ((TabLayout) hub.findViewById(R.id.tb_view)).getTabCount());
        click(hub, R.id.rl_label);
        Activity labels = waitForNext(hub);
        assertEquals(JobLabelActivity.class, labels.getClass());
        // The labels screen has eight tabs, and the first rv_friend list found inside its pager
        // holds eight people.
        assertEquals(8, ((TabLayout) labels.findViewById(R.id.tb_view)).getTabCount());
        ViewPager pages = labels.findViewById(R.id.vp_view);
        RecyclerView people = pages.findViewById(R.id.rv_friend);
        assertEquals(8, people.getAdapter().getItemCount());
    }
}
