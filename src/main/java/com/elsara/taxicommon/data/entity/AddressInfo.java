/*
 * A serializable place passed between screens, filled from map searches or from the saved
 * addresses. lat and lng are boxed, so an unknown position stays null. getLatLng turns the pair
 * into a map LatLng only when both halves are set.
 */
package com.elsara.taxicommon.data.entity;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * A place on the map: its name (address), street detail, city and position; type "1" is home,
 * "2" the company.
 */
public class AddressInfo implements Serializable {

    private String address;
    private String detail;
    private String city;
    private String type;
    private Double lat;
    private Double lng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * Null when the position is not known.
     */
    public LatLng getLatLng() {
        // If either half is missing the result is null, so callers must check before putting the
        // place on a map. For example, lat 39.9 with lng null yields null.
        return lat == null || lng == null ? null : new LatLng(lat, lng);
    }
}
