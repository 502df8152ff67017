package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (the SDK is not served): the markers of a MapView
 * and the point at its centre.
 */
public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private MapStatus mStatus = new MapStatus(new LatLng(0, 0));
    private OnMarkerClickListener mListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public void clear() {
        mMarkers.clear();
        mView.invalidate();
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mStatus = new MapStatus(update.target);
        mView.invalidate();
    }

    /** No animation here: the map moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mListener = listener;
    }

    void clickMarker(Marker marker) {
        if (mListener != null) {
            mListener.onMarkerClick(marker);
        }
    }
}
