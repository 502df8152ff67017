/*
 * Checks that the people-nearby list orders users by their distance from the device and prints
 * that distance in kilometres. Two users get coordinates on the test server, a third signs in with
 * a faked GPS fix, and the adapter is read once it holds both others; distance binds a fresh row
 * holder to read the shown text.
 */
package com.mivedex.lukeim.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.PeopleNearbyAdapter;

import org.junit.Test;

import apiserver.ApiServer;

public class PeopleNearbyTest extends AppTest {

    @Test
    public void nearbyListsUsersByDistanceFromTheLocation() {
        signUpByCode("13800000051");
        ApiServer.UserRecord beijing = server.user("13800000051");
        beijing.latitude = 39.9042;
        beijing.longitude = 116.4074;
        switchUser("13800000052");
        ApiServer.UserRecord near = server.user("13800000052");
        near.latitude = 31.2400;
        near.longitude = 121.4737;
        // The third number is the viewer, and its list is expected to hold only the other two
        // users.
        Activity home = switchUser("13800000053");

        // the device is in Shanghai, about 1 km south of the near user
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The location helper is asked for a fix after the fake last-known location is in place,
        // so that fix is the one it can read.
        MyApplication.getInstance().getBdLocationHelper().requestLocation();

        Activity nearby = openRow(home, R.string.near_person);
        RecyclerView list = nearby.findViewById(R.id.rl_content);
        PeopleNearbyAdapter adapter = (PeopleNearbyAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals(near.userId, adapter.getData().get(0).getUserId());
        assertEquals(beijing.userId, adapter.getData().get(1).getUserId());
        // The near user is 0.0096 degrees of latitude away, about 1.07 km, which is printed with
        // one decimal as 1.1km.
        assertEquals("1.1km", distance(list, adapter, 0));
        String far = distance(list, adapter, 1);
        // The far user is compared as a number with a 5 km tolerance, so the rounding of the
        // printed kilometres does not matter.
        assertEquals(1068, Double.parseDouble(far.replace("km", "")), 5);
    }

    private static String distance(RecyclerView list, PeopleNearbyAdapter adapter, int position) {
        // A new holder of view type 0 is created and bound at the position, so the text comes from
        // the adapter's binding and not from whatever rows the list has laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder((com.chad.library.adapter.base.BaseViewHolder) holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_nearby_distance)).getText().toString();
    }
}
