/*
 * Creates MapView instances sized to fill their container and moves a BaiduMap's camera.
 * createMapView also starts a location request whose result goes to the given Handler, so the
 * caller can centre the map with moveTo once the fix arrives.
 */
package com.elsara.taxicommon.util;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.utils.LocationUtils;

/**
 * Puts map views into layouts and moves maps.
 */
public class MapUtils {

    /**
     * A map filling the container; the device is located at once and the fix sent to the
     * handler (message 100).
     */
    public static MapView createMapView(Context context, RelativeLayout container, Handler locationHandler) {
        MapView mapView = new MapView(context);
        // Added after the existing children, so it is drawn over them.
        container.addView(mapView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LocationUtils.getInstance().requestLocation(locationHandler);
        return mapView;
    }

    public static MapView addMapView(FrameLayout container) {
        MapView mapView = new MapView(container.getContext());
        // Inserted at index 0, so the container's other children draw on top of the map.
        container.addView(mapView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mapView;
    }

    /**
     * Centres the map on the point; a null zoom keeps the map's zoom.
     */
    public static void moveTo(BaiduMap map, LatLng latLng, Float zoom) {
        if (map == null || latLng == null) {
            return;
        }
        // The move is animated; moveTo(map, point, 16f), for example, also sets zoom 16.
        map.animateMapStatus(zoom == null ? MapStatusUpdateFactory.newLatLng(latLng)
                : MapStatusUpdateFactory.newLatLngZoom(latLng, zoom));
    }
}
