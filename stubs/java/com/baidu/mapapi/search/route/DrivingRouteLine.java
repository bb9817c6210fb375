// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine {

    private final int distance;
    private final int duration;
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<LatLng> wayPoints;

    DrivingRouteLine(int distance, int duration, RouteNode starting, RouteNode terminal, List<LatLng> wayPoints) {
        this.distance = distance;
        this.duration = duration;
        this.starting = starting;
        this.terminal = terminal;
        this.wayPoints = wayPoints;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** The points of the line, start to end. */
    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
