/*
 * A singleton that must get init, with a context and an interval, before requestLocation is
 * called. requestLocation first delivers the newest cached fix from any enabled provider. It then
 * registers a one-shot listener on every enabled provider, on the main looper, and delivers the
 * first change each one reports. deliver caches every fix it sends, and getLatLng answers from
 * that cache, reading the last known fix only while the cache is empty. A missing location
 * permission is logged instead of thrown.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * The device's position from Android's LocationManager. A request sends message 100 with the
 * LatLng to the given handler: the last known fix at once, then the next fresh one.
 */
public class LocationUtils {

    /**
     * The what value of every Message posted by deliver; the handler tells location messages apart
     * by it.
     */
    public static final int MSG_LOCATION = 100;

    public interface LocationListener {
        void onLocation(LatLng latLng);
    }

    private static LocationUtils instance;

    /**
     * Null until init runs; requestLocation dereferences it without a check.
     */
    private Context context;
    /**
     * Passed to requestLocationUpdates as minTime, with minDistance 0.
     */
    private long interval;
    /**
     * The last fix delivered or read; stays null until one is known.
     */
    private LatLng latLng;

    public static LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * @param interval the least time in ms between two fixes a request waits for
     */
    public void init(Context context, int interval) {
        // The application context is kept, so the singleton does not hold the Activity or Service
        // passed in.
        this.context = context.getApplicationContext();
        this.interval = interval;
    }

    public void requestLocation(final Handler handler) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            LatLng last = lastKnown(manager);
            if (last != null) {
                deliver(handler, last);
            }
            // Each provider gets its own listener, and removeUpdates inside it only drops that
            // listener, so each enabled provider can deliver one fix.
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, interval, 0, new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Unregistering before delivering makes each listener hear at most one
                        // change.
                        manager.removeUpdates(this);
                        deliver(handler, toLatLng(location));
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
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A throw from the last-known read or from any registration lands here; fixes already
            // delivered stand and later providers are not registered.
            LogUtil.error("LocationUtils", "no location permission");
        }
    }

    /**
     * The latest fix, or null when none is known; a given listener hears it too.
     */
    public LatLng getLatLng(LocationListener listener) {
        // The system is asked only when nothing is cached and init has run; a cached fix is
        // returned however old it is.
        if (latLng == null && context != null) {
            try {
                latLng = lastKnown((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            } catch (SecurityException e) {
                LogUtil.error("LocationUtils", "no location permission");
            }
        }
        if (listener != null && latLng != null) {
            listener.onLocation(latLng);
        }
        return latLng;
    }

    public void moveTo(BaiduMap map, LatLng latLng) {
        if (map != null && latLng != null) {
            // Centres on the point and sets zoom level 17 in one animation; null map or point does
            // nothing.
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 17));
        }
    }

    private void deliver(Handler handler, LatLng fix) {
        // The cache is set before sending, so getLatLng already sees the fix before the handler
        // runs.
        latLng = fix;
        Message.obtain(handler, MSG_LOCATION, fix).sendToTarget();
    }

    private static LatLng lastKnown(LocationManager manager) {
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the newest timestamp; on equal times the provider listed first
            // wins.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best == null ? null : toLatLng(best);
    }

    private static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
