// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;

/**
 * Driving route = a straight line from start to end at a fixed speed. Results are posted to the
 * main thread.
 */
public class RoutePlanSearch {

    /** Driving speed in metres per second (30 km/h). */
    static final double SPEED = 30 / 3.6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    /**
     * Only onGetDrivingRouteResult is ever called: this stub offers no walking or transit search,
     * unlike the Baidu SDK.
     */
    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng start = option.from == null ? null : option.from.getLocation();
        LatLng end = option.to == null ? null : option.to.getLocation();
        if (start == null || end == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            int distance = (int) Math.max(1, Math.round(PlaceTable.distance(start, end)));
            int duration = (int) Math.max(1, Math.round(distance / SPEED));
            result.routeLines.add(new DrivingRouteLine(distance, duration, RouteNode.location(start),
                    RouteNode.location(end), Arrays.asList(start, end)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        // Always true here; the Baidu SDK returns false when the search cannot be started.
        return true;
    }

    /** Results not yet delivered are dropped. */
    public void destroy() {
        listener = null;
    }
}
