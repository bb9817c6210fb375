// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String city;
    }

    String address;
    AddressComponent addressDetail;
    final List<PoiInfo> poiList = new ArrayList<PoiInfo>();

    /** The nearest place's address. */
    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** Places nearest first, at most 10. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
