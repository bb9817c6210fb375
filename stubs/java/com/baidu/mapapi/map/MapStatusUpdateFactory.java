// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, Float.NaN);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(latLng, zoom);
    }

    /** Centre of the bounds; each zoom level halves the shown span, 360 degrees at level 0. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = BaiduMap.MAX_ZOOM;
        if (span > 0) {
            // Ignores the view's size, unlike the real fit. A 0.1-degree span gives log2(3600) ≈
            // 11.8, so zoom 11.
            zoom = (float) Math.floor(Math.log(360 / span) / Math.log(2));
            zoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, zoom));
        }
        return new MapStatusUpdate(bounds.getCenter(), zoom);
    }
}
