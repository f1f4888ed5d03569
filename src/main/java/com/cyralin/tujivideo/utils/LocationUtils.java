/*
 * Keeps the most recent network-provider location in one shared instance. init seeds it from the
 * last known fix and registers this same object for updates no more often than once a minute or
 * every 100 metres. onLocationChanged then overwrites the stored fix, and getLocation returns
 * whatever is held at that moment. Without permission or a network provider the exceptions are
 * swallowed and the location stays null.
 */
package com.cyralin.tujivideo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 定位：有定位权限时跟踪网络定位，供埋点读取最近的位置
 */
public class LocationUtils implements LocationListener {
    private static LocationUtils instance;
    private LocationManager locationManager;
    /**
     * Null until init finds a last known fix or the first update arrives, so callers of
     * getLocation must handle null.
     */
    private Location location;

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void init(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // 60 * 1000L is 60,000 ms between updates, with a 100 m minimum distance. The listener
            // is the singleton itself, so the updates only stop through
            // removeLocationUpdatesListener.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000L, 100, this);
        } catch (SecurityException | IllegalArgumentException e) {
            // 没有定位权限或没有网络定位
        }
    }

    public Location getLocation() {
        return location;
    }

    public void removeLocationUpdatesListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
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
}
