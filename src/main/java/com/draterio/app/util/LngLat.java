/*
 * Holds a longitude, a latitude and a point name as plain mutable fields with getters and setters;
 * the no-argument constructor leaves both coordinates at 0.0 and the name null.
 */
package com.draterio.app.util;

/**
 * 经纬度 of a point, with the point's name.
 */
public class LngLat {

    private double longitude;
    private double latitude;
    private String pointName;

    public LngLat() {
    }

    /**
     * The name stays null here; callers that need one set it with setPointName.
     */
    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
