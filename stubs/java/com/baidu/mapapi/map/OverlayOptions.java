// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Builds the overlay that BaiduMap.addOverlay puts on the map. */
    abstract Overlay createOverlay();
}
