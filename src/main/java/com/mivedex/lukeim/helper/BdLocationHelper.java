/*
 * Keeps the device's latest coordinates and, where a geocoder exists, a street address for them.
 * requestLocation first applies each enabled provider's last known fix, then asks each provider
 * for one fresh fix delivered on the main looper. Every fix goes through setLocation, which stores
 * the coordinates at once and starts the address lookup on its own thread. A sequence number taken
 * under the object lock keeps a slower, older lookup from overwriting a newer one. Readers poll
 * the getters, and latitude and longitude stay 0 until a fix arrives.
 */
package com.mivedex.lukeim.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;

/**
 * 定位：向系统的 LocationManager 要最近一次的位置，再请求一次新的位置，
 * 保存经纬度，有 Geocoder 时再取地址
 */
public class BdLocationHelper {
    private static final String TAG = "BdLocationHelper";
    private final Context mContext;
    /**
     * Both coordinates stay 0.0 until the first fix, and BaiduMapHelper treats 0,0 as no location
     * yet.
     */
    private double mLatitude;
    private double mLongitude;
    private volatile String mAddress;
    // 最近一次地址解析的序号，不采用比已采用的更旧的结果
    private int mAddressSeq;
    // 已采用的地址解析的序号
    private int mAppliedSeq;
    // 是否已收到新的位置
    private boolean isLocationUpdate;

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Set only for a fresh fix from requestSingleUpdate, not for a cached last known
            // location.
            isLocationUpdate = true;
            setLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public BdLocationHelper(Context context) {
        mContext = context;
    }

    public boolean isLocationUpdate() {
        return isLocationUpdate;
    }

    /**
     * 请求定位，需要已授予定位权限
     */
    public void requestLocation() {
        // Either fine or coarse permission is enough. Without both, the request is skipped, with
        // only a log line.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "没有定位权限");
            return;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            // Only enabled providers are asked, so with none nothing is stored and nothing is
            // requested.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    setLocation(last);
                }
                // Each provider delivers one fresh fix on the main looper, so with several
                // providers the listener may run several times.
                locationManager.requestSingleUpdate(provider, mListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.e(TAG, "定位失败", e);
        }
    }

    private void setLocation(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        if (!Geocoder.isPresent()) {
            return;
        }
        final int seq;
        synchronized (this) {
            // Taken under the same lock as the check below, so each lookup gets a distinct,
            // increasing number.
            seq = ++mAddressSeq;
        }
        // 地址解析可能要联网，不在主线程做
        new Thread(() -> {
            try {
                // Uses the coordinates of this fix, captured by the lambda, not the fields, which
                // a later fix may already have changed. Only the first line of the first result is
                // kept.
                List<Address> addresses = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    synchronized (BdLocationHelper.this) {
                        // Example: calls 1 and 2 start lookups, and lookup 2 finishes first and is
                        // applied. Lookup 1's later result is then dropped, since 1 is not above
                        // the applied 2.
                        if (seq > mAppliedSeq) {
                            mAppliedSeq = seq;
                            mAddress = addresses.get(0).getAddressLine(0);
                        }
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "地址解析失败", e);
            }
        }).start();
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return mAddress;
    }
}
