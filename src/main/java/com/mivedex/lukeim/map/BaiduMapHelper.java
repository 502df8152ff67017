/*
 * Backs the map helper with Baidu Maps. requestLatLng starts a location request on the
 * application's BdLocationHelper, then polls its coordinates on the main thread until they are
 * non-zero or the attempts run out. BaiduPicker owns one MapView that attack creates and adds to
 * the container, and every other picker method uses that view, so attack must run first. Markers
 * carry their info text in an extra bundle that the click listener reads back. The lifecycle
 * methods forward resume, pause and destroy to the view.
 */
package com.mivedex.lukeim.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.helper.BdLocationHelper;

/**
 * 百度地图：位置来自 BdLocationHelper，地图视图是百度的 MapView
 */
public class BaiduMapHelper extends MapHelper {
    private static final String KEY_INFO = "info";
    // 等待定位结果：每 500 毫秒看一次，最多 20 次
    private static final long LOCATION_CHECK_INTERVAL = 500;
    private static final int LOCATION_CHECK_TIMES = 20;
    private static BaiduMapHelper instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not used, and the single instance is created lazily with no synchronization.
     */
    public static BaiduMapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BaiduMapHelper();
        }
        return instance;
    }

    /**
     * Each call gives a new picker that will hold its own MapView.
     */
    public Picker getPicker(Context context) {
        return new BaiduPicker(context);
    }

    @Override
    public void requestLatLng(OnSuccessListener<LatLng> onSuccess, OnErrorListener onError) {
        BdLocationHelper locationHelper = MyApplication.getInstance().getBdLocationHelper();
        locationHelper.requestLocation();
        // The first check runs at once on the calling thread, so a location already stored
        // succeeds immediately.
        checkLocation(locationHelper, onSuccess, onError, LOCATION_CHECK_TIMES);
    }

    private void checkLocation(BdLocationHelper locationHelper, OnSuccessListener<LatLng> onSuccess,
                               OnErrorListener onError, int times) {
        // A coordinate of exactly 0,0 counts as no location, because the helper's fields start at
        // 0.
        if (locationHelper.getLatitude() != 0 || locationHelper.getLongitude() != 0) {
            onSuccess.onSuccess(new LatLng(locationHelper.getLatitude(), locationHelper.getLongitude()));
        } else if (times == 0) {
            onError.onError(new Exception("no location"));
        } else {
            // Posting to the main-thread handler runs every later check, and its listener call, on
            // the main thread.
            mHandler.postDelayed(() -> checkLocation(locationHelper, onSuccess, onError, times - 1), LOCATION_CHECK_INTERVAL);
        }
    }

    /**
     * Copies latitude and longitude field by field, with no coordinate system conversion.
     */
    private static com.baidu.mapapi.model.LatLng toBaidu(LatLng latLng) {
        return new com.baidu.mapapi.model.LatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    public static class BaiduPicker extends Picker {
        private final Context mContext;
        private MapView mMapView;

        BaiduPicker(Context context) {
            mContext = context;
        }

        public MapView getMapView() {
            return mMapView;
        }

        @Override
        public void attack(FrameLayout container, OnMapReadyListener listener) {
            mMapView = new MapView(mContext);
            container.addView(mMapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // The view fills the container, and onMapReady is called straight away rather than
            // after the map loads.
            listener.onMapReady();
        }

        @Override
        public void addMarker(LatLng latLng, int drawable, String info) {
            addMarker(latLng, BitmapDescriptorFactory.fromResource(mContext, drawable), info);
        }

        @Override
        public void addMarker(LatLng latLng, Bitmap bitmap, String info) {
            addMarker(latLng, BitmapDescriptorFactory.fromBitmap(bitmap), info);
        }

        private void addMarker(LatLng latLng, BitmapDescriptor icon, String info) {
            Bundle extra = new Bundle();
            // The info text goes into the marker's extra bundle under KEY_INFO so the click
            // listener can return it.
            extra.putString(KEY_INFO, info);
            mMapView.getMap().addOverlay(new MarkerOptions().position(toBaidu(latLng)).icon(icon).extraInfo(extra));
        }

        @Override
        public void moveMap(LatLng latLng, boolean animate) {
            if (animate) {
                mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(toBaidu(latLng)));
            } else {
                mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(toBaidu(latLng)));
            }
        }

        @Override
        public LatLng currentLatLng() {
            // Returns the map's current center, e.g. where the user dragged the map to, not the
            // device's position.
            com.baidu.mapapi.model.LatLng target = mMapView.getMap().getMapStatus().target;
            return new LatLng(target.latitude, target.longitude);
        }

        @Override
        public void setOnMarkerClickListener(OnMarkerClickListener listener) {
            mMapView.getMap().setOnMarkerClickListener(marker -> {
                com.baidu.mapapi.model.LatLng position = marker.getPosition();
                listener.onMarkerClick(new Marker(new LatLng(position.latitude, position.longitude),
                        marker.getExtraInfo().getString(KEY_INFO)));
                return true;
            });
        }

        /**
         * These methods run only if the picker is registered as a lifecycle observer, and each
         * does nothing before attack has created the view.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (mMapView != null) {
                mMapView.onResume();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            if (mMapView != null) {
                mMapView.onPause();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (mMapView != null) {
                mMapView.onDestroy();
            }
        }
    }
}
