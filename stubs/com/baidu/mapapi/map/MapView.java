package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView (the SDK is not served): no tiles, a plain light
 * background with the map's markers drawn where they lie around the map's centre (a fixed scale),
 * a tap on a marker goes to the map's marker listener.
 */
public class MapView extends View {
    /** Pixels per degree at the one zoom level that the stand-in has. */
    static final double PIXELS_PER_DEGREE = 20000;
    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    private float x(LatLng point) {
        LatLng center = mMap.getMapStatus().target;
        return (float) (getWidth() / 2 + (point.longitude - center.longitude) * PIXELS_PER_DEGREE);
    }

    private float y(LatLng point) {
        LatLng center = mMap.getMapStatus().target;
        return (float) (getHeight() / 2 - (point.latitude - center.latitude) * PIXELS_PER_DEGREE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : mMap.getMarkers()) {
            canvas.drawBitmap(marker.icon.bitmap, x(marker.position) - marker.icon.bitmap.getWidth() / 2f,
                    y(marker.position) - marker.icon.bitmap.getHeight() / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // the topmost marker under the finger
        for (int i = mMap.getMarkers().size() - 1; i >= 0; i--) {
            Marker marker = mMap.getMarkers().get(i);
            if (Math.abs(event.getX() - x(marker.position)) <= marker.icon.bitmap.getWidth() / 2f
                    && Math.abs(event.getY() - y(marker.position)) <= marker.icon.bitmap.getHeight() / 2f) {
                mMap.clickMarker(marker);
                return true;
            }
        }
        return true;
    }
}
