// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Reverse geocode = the nearest place in the place table, none farther than 5 km. Results are
 * posted to the main thread.
 */
public class GeoCoder {

    private static final int MAX_POIS = 10;
    private static final double MAX_DISTANCE = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /**
     * Only onGetReverseGeoCodeResult is ever called, since this stub has no geocode method, unlike
     * the Baidu SDK's GeoCoder.
     */
    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<PlaceTable.Place> places = option.location == null ? null : PlaceTable.nearest(option.location);
        if (places == null || places.isEmpty()
                || PlaceTable.distance(option.location, places.get(0).location) > MAX_DISTANCE) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PlaceTable.Place nearest = places.get(0);
            result.address = nearest.address;
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.city = nearest.city;
            result.addressDetail = detail;
            for (PlaceTable.Place place : places.subList(0, Math.min(MAX_POIS, places.size()))) {
                PoiInfo poi = new PoiInfo();
                poi.name = place.name;
                poi.address = place.address;
                poi.city = place.city;
                poi.location = place.location;
                result.poiList.add(poi);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        // Always true here, even with no location; the Baidu SDK returns false when the search
        // cannot be started.
        return true;
    }

    /** Results not yet delivered are dropped. */
    public void destroy() {
        listener = null;
    }
}
