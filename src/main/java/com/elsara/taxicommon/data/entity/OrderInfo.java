/*
 * A serializable order passed between screens. The server sends status, type and surcharge as
 * strings, so helpers turn them into ints, flags and LatLng values. The coordinates are boxed and
 * may be null, and countdown is a boxed Long.
 */
package com.elsara.taxicommon.data.entity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * An order. status: 1 calling, 2 driver coming, 3 driver arrived, 4 on the trip, 5 at the
 * destination, 6 fare saved, 7 paid, 8 cancelled, 9 closed. type: "0" now, "1" booked.
 * countdown: ms left of the call while calling, ms to the depart time once taken.
 */
public class OrderInfo implements Serializable {

    public String id;
    public String status;
    public String type;
    public String origin;
    public Double originLat;
    public Double originLng;
    public String dest;
    public Double destLat;
    public Double destLng;
    public long departTime;
    public Long countdown;
    public String surcharge;
    public String remarks;
    public String price;
    public String driPhone;
    public Double driverLat;
    public Double driverLng;
    public DriverInfo driver;
    /**
     * The fare once saved (status 6).
     */
    public OrderPrice orderPrice;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Parses status through toInt, so a missing or unparsable status reads as 0, which lies
     * outside the 1 to 9 range.
     */
    public int getIntStatus() {
        return toInt(status);
    }

    /**
     * Only "1" counts as booked; null or any other value means a ride now.
     */
    public boolean isAppoint() {
        return "1".equals(type);
    }

    public Long getCountdown() {
        return countdown;
    }

    public int getIntSurcharge() {
        return toInt(surcharge);
    }

    /**
     * Never returns null, so the remarks can be shown or sent without a check.
     */
    public String getStrRemarks() {
        return remarks == null ? "" : remarks;
    }

    public String getDriPhone() {
        return driPhone;
    }

    public DriverInfo getDriver() {
        return driver;
    }

    public LatLng getOriginLL() {
        return toLatLng(originLat, originLng);
    }

    public LatLng getDestLL() {
        return toLatLng(destLat, destLng);
    }

    public LatLng getDriverPosition() {
        return toLatLng(driverLat, driverLng);
    }

    /**
     * Null when either coordinate is missing; for example, originLat set with originLng null gives
     * null.
     */
    private static LatLng toLatLng(Double lat, Double lng) {
        return lat == null || lng == null ? null : new LatLng(lat, lng);
    }

    /**
     * Empty or null gives 0, and " 5 " is trimmed to 5. "abc" or "2.5" fails parsing and also
     * gives 0.
     */
    private static int toInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
