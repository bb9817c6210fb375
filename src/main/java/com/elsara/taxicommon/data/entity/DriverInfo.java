/*
 * A serializable driver record carried inside an order. score, successNum, lat and lng are boxed,
 * so each stays null when unset. getLocation gives the driver's map position.
 */
package com.elsara.taxicommon.data.entity;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * The driver who took an order, with the car and the taxi company.
 */
public class DriverInfo implements Serializable {

    public String id;
    public String name;
    public String mobile;
    public String userPic;
    public String plateNum;
    public String carType;
    public String carColor;
    public String carBrand;
    public Double score;
    public Integer successNum;
    public String companyName;
    public String companyPhone;
    public Double lat;
    public Double lng;

    public String getName() {
        return name;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public Double getScore() {
        return score;
    }

    public Integer getSuccessNum() {
        return successNum;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    /**
     * Returns null if either coordinate is missing, so the caller must check before drawing the
     * car.
     */
    public LatLng getLocation() {
        return lat == null || lng == null ? null : new LatLng(lat, lng);
    }
}
