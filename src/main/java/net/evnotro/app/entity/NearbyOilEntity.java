package net.evnotro.app.entity;

/**
 * A station of the nearby-oil query (oil/queStation); Gson fills it, so the field names are the JSON
 * keys. Coordinates are Baidu's BD-09, the distance is in metres.
 */
public class NearbyOilEntity {
    private String stationName;
    private String address;
    private String distanceUm;
    private String latitude;
    private String longitude;

    public String getStationName() {
        return stationName;
    }

    public String getAddress() {
        return address;
    }

    public String getDistanceUm() {
        return distanceUm;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
