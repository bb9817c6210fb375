/*
 * A process-wide singleton wraps one lazily created map-SDK GeoCoder and is itself that coder's
 * result listener. reverseGeoCode stores the caller's listener and starts the lookup.
 * onGetReverseGeoCodeResult turns the answer into an address pair for that listener. As a side
 * effect it caches the city, so getCityName answers "" until a successful lookup that carries
 * address detail has arrived.
 */
package com.cynemex.base.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

/**
 * Names a point through the map's reverse geocoder: the nearest place as the address, its street
 * address as the detail; remembers the city of the last point.
 */
public class GeoCodeUtils implements OnGetGeoCoderResultListener {

    public interface OnGeoCodeListener {
        void onGeoCode(String address, String detail);
    }

    private static GeoCodeUtils instance;

    private GeoCoder geoCoder;
    private OnGeoCodeListener listener;
    /**
     * Only a successful answer with address detail overwrites this, so a failed lookup keeps the
     * previous city.
     */
    private String cityName = "";

    public static GeoCodeUtils getInstance() {
        if (instance == null) {
            instance = new GeoCodeUtils();
        }
        return instance;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Only the latest request's listener hears its answer; "" and "" when nothing is found.
     */
    public void reverseGeoCode(LatLng latLng, OnGeoCodeListener listener) {
        // The coder is built and registered on first use; later calls reuse it with the same
        // listener registration.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
        this.listener = listener;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * Forward geocoding is never started by this class, so this callback has nothing to do.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // An answer with no listener set is dropped before the city is read, so the cache stays as
        // it was.
        if (listener == null) {
            return;
        }
        // Both a null result and any SDK error code end here, before the city cache is touched.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            listener.onGeoCode("", "");
            return;
        }
        if (result.getAddressDetail() != null) {
            cityName = StringUtils.nonNull(result.getAddressDetail().city);
        }
        List<PoiInfo> pois = result.getPoiList();
        // The first nearby place's name is preferred; with an empty or missing place list the
        // formatted address fills both values.
        String address = pois != null && !pois.isEmpty() ? pois.get(0).name : result.getAddress();
        listener.onGeoCode(address, result.getAddress());
    }
}
