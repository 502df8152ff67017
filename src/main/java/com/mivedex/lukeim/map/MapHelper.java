/*
 * Abstract contract for a location and map provider. A concrete subclass answers requestLatLng
 * through exactly one of the success or error callbacks. A Picker subclass observes a lifecycle
 * and places its map into a FrameLayout via attack, which signals OnMapReadyListener. After that
 * it accepts markers, camera moves and a marker-click listener, and reports the centre through
 * currentLatLng. LatLng is a mutable coordinate pair; Marker is a fixed pairing of position and
 * info text handed to OnMarkerClickListener.
 */
package com.mivedex.lukeim.map;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

/**
 * 地图：定位与地图视图（标记点、移动地图），由具体的地图实现
 */
public abstract class MapHelper {

    /**
     * 请求当前位置
     */
    public abstract void requestLatLng(OnSuccessListener<LatLng> onSuccess, OnErrorListener onError);

    public interface OnSuccessListener<T> {
        void onSuccess(T t);
    }

    public interface OnErrorListener {
        void onError(Throwable e);
    }

    public interface OnMapReadyListener {
        void onMapReady();
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(Marker marker);
    }

    /**
     * 地图视图，跟随界面的生命周期
     */
    public abstract static class Picker implements LifecycleObserver {
        /**
         * 把地图放进容器，地图可用时回调
         */
        public abstract void attack(FrameLayout container, OnMapReadyListener listener);

        public abstract void addMarker(LatLng latLng, int drawable, String info);

        public abstract void addMarker(LatLng latLng, Bitmap bitmap, String info);

        /**
         * Convenience overload that passes animate as false, so the map moves without animation.
         */
        public void moveMap(LatLng latLng) {
            moveMap(latLng, false);
        }

        public abstract void moveMap(LatLng latLng, boolean animate);

        /**
         * 地图中心的位置
         */
        public abstract LatLng currentLatLng();

        public abstract void setOnMarkerClickListener(OnMarkerClickListener listener);
    }

    public static class LatLng {
        private double latitude;
        private double longitude;

        /**
         * Both coordinates stay at the language default of 0.0 until the setters run.
         */
        public LatLng() {
        }

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    public static class Marker {
        /**
         * The fields are final, but LatLng has setters, so a caller holding getLatLng's result can
         * still change the coordinates this marker reports.
         */
        private final LatLng latLng;
        private final String info;

        public Marker(LatLng latLng, String info) {
            this.latLng = latLng;
            this.info = info;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public String getInfo() {
            return info;
        }
    }
}
