// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
// The searches answer from the small place table places.tsv on the class path.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Reads places.tsv (name, address, city, district, lat, lng; first line a header) once; the district is not used. */
public class PlaceTable {

    public static class Place {
        public final String name;
        public final String address;
        public final String city;
        public final LatLng location;

        Place(String name, String address, String city, LatLng location) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.location = location;
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> places() {
        if (places == null) {
            places = Collections.unmodifiableList(read());
        }
        return places;
    }

    private static List<Place> read() {
        List<Place> list = new ArrayList<Place>();
        InputStream in = PlaceTable.class.getResourceAsStream("/places.tsv");
        if (in == null) {
            throw new IllegalStateException("places.tsv not found on the class path");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            reader.readLine(); // header
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cols = line.split("\t");
                if (cols.length < 6) continue;
                LatLng location = new LatLng(Double.parseDouble(cols[4].trim()), Double.parseDouble(cols[5].trim()));
                list.add(new Place(cols[0], cols[1], cols[2], location));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read places.tsv", e);
        }
        return list;
    }

    /** Places sorted by distance from the point, nearest first. */
    public static List<Place> nearest(final LatLng point) {
        List<Place> sorted = new ArrayList<Place>(places());
        Collections.sort(sorted, (a, b) -> Double.compare(distance(point, a.location), distance(point, b.location)));
        return sorted;
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
