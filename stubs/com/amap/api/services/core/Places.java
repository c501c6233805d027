// Stand-in for AMap's search web service (com.amap.api.services): the places it answers from,
// read from places.txt beside this class.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    /** Farthest a place may lie from a point and still give it its province, city and district. */
    public static final double REGION_METRES = 50_000;
    private static List<PoiItem> sPlaces;

    private Places() {
    }

    public static synchronized List<PoiItem> all() {
        if (sPlaces == null) {
            List<PoiItem> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        list.add(new PoiItem(line.split("\\|")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sPlaces = list;
        }
        return sPlaces;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<PoiItem> within(LatLonPoint point, double radius) {
        List<PoiItem> list = new ArrayList<>();
        for (PoiItem item : all()) {
            if (distance(point, item.getLatLonPoint()) <= radius) {
                list.add(item);
            }
        }
        Collections.sort(list, Comparator.comparingDouble(item -> distance(point, item.getLatLonPoint())));
        return list;
    }

    /** The nearest place within radius metres, or null. */
    public static PoiItem nearest(LatLonPoint point, double radius) {
        List<PoiItem> list = within(point, radius);
        return list.isEmpty() ? null : list.get(0);
    }
}
