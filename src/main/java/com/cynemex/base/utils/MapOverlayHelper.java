/*
 * A singleton that measures the great-circle distance from the map's current centre to a point and
 * animates the map to the point only when it lies more than 2000 m away. Small moves leave the
 * view where it is.
 */
package com.cynemex.base.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * Keeps a moving point on screen: when it has moved too far from the map's centre, the map
 * follows it.
 */
public class MapOverlayHelper {

    /**
     * Metres from the centre a point may be before the map moves to it.
     */
    private static final double MAX_DISTANCE = 2000;

    private static MapOverlayHelper instance;

    public static MapOverlayHelper getInstance() {
        if (instance == null) {
            instance = new MapOverlayHelper();
        }
        return instance;
    }

    public void update(BaiduMap map, LatLng point) {
        if (map == null || point == null) {
            return;
        }
        // target is the map's current centre; with none known the map always moves.
        LatLng centre = map.getMapStatus().target;
        if (centre == null || distance(centre, point) > MAX_DISTANCE) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
    }

    /**
     * Haversine distance on a sphere of radius 6371000 m; for example, two points 0.018 degrees of
     * latitude apart give about 2001 m, just past the limit.
     */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // 2·R·asin(√h) gives the arc length in metres for the central angle.
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
