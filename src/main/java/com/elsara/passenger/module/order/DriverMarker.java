/*
 * Keeps one map marker in step with the driver's reported positions. setPosition only records a
 * target and the start time. Each call to refresh moves the marker linearly from where it was
 * towards that target, by the share of the one second that has passed. The first position is
 * placed at once, with no glide.
 */
package com.elsara.passenger.module.order;

import android.os.SystemClock;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.elsara.passenger.R;

/**
 * The driver's car on the trip map; a new position is reached in a one-second glide, advanced
 * by each refresh.
 */
public class DriverMarker {

    private static final long MOVE_DURATION = 1000;

    private final MapView mapView;
    private Marker marker;
    /**
     * The marker's position when the current glide began; this may be a point part-way through the
     * previous glide.
     */
    private LatLng from;
    private LatLng target;
    private LatLng position;
    private long moveStart;

    public DriverMarker(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Where the marker is now, or null before the first position.
     */
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        // Repeating the same target is ignored, so a report that has not changed does not restart
        // the glide.
        if (latLng == null || latLng.equals(target)) {
            return;
        }
        if (position == null) {
            position = latLng;
            draw();
        } else {
            // A new target starts a fresh glide from wherever the marker is now, even in the
            // middle of a glide.
            from = position;
            moveStart = SystemClock.uptimeMillis();
        }
        target = latLng;
    }

    public void refresh() {
        // Nothing moves until setPosition has been called at least once, and nothing moves after
        // the target has been reached.
        if (position == null || position.equals(target)) {
            return;
        }
        // After 250 ms, t is 0.25; a glide from (30.000, 120.000) to (30.002, 120.004) then puts
        // the marker at (30.0005, 120.001).
        float t = Math.min(1f, (SystemClock.uptimeMillis() - moveStart) / (float) MOVE_DURATION);
        // At t of 1 the marker takes the exact target, so the equality check in refresh stops any
        // further updates.
        position = t >= 1f ? target : new LatLng(from.latitude + (target.latitude - from.latitude) * t,
                from.longitude + (target.longitude - from.longitude) * t);
        draw();
    }

    private void draw() {
        if (marker == null) {
            // The car icon is centred on the position, and the marker is created only once; later
            // draws move it.
            marker = (Marker) mapView.getMap().addOverlay(new MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_car)).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(position);
        }
    }
}
