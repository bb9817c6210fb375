// Stand-in for the Baidu map SDK sample code (overlayutil), shipped with the SDK, which can't be had here.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/** Shows a driving route: a start marker, an end marker and the line. */
public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (routeLine == null) return options;
        options.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
                .icon(orPlain(getStartMarker())).zIndex(10));
        options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                .icon(orPlain(getTerminalMarker())).zIndex(10));
        options.add(new PolylineOptions().points(routeLine.getWayPoints()).width(10).color(0xAA3070FF));
        return options;
    }

    /** Start icon; null means a plain one. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** End icon; null means a plain one. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    private static BitmapDescriptor orPlain(BitmapDescriptor icon) {
        // Resource id 0: a descriptor with no image.
        return icon != null ? icon : BitmapDescriptorFactory.fromResource(0);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
