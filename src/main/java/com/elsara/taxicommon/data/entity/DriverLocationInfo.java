/*
 * One nearby car with an id and a position; the primitive fields stay 0 unless the reply sets
 * them.
 */
package com.elsara.taxicommon.data.entity;

/**
 * A free car near the passenger.
 */
public class DriverLocationInfo {

    public long id;
    public double lat;
    public double lng;

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
