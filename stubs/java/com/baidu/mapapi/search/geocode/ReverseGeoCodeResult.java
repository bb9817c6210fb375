// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    String address;
    LatLng location;
    AddressComponent addressDetail;
    final List<PoiInfo> poiList = new ArrayList<PoiInfo>();

    /** The nearest place's address. */
    public String getAddress() {
        return address;
    }

    /** The point that was asked for. */
    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** Places nearest first, at most 10. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
