/*
 * Mutable holder for a longitude, a latitude and a point name, read and written through plain
 * getters and setters. The empty constructor leaves both coordinates at 0.0 and the name null. The
 * two-argument constructor sets only the coordinates, so pointName stays null until setPointName
 * is called.
 */
package com.draterio.app.recommend.entity;

/**
 * 经纬度 of a place shown with a post, and the place's name.
 */
public class LngLat {

    private double longitude;
    private double latitude;
    private String pointName;

    public LngLat() {
    }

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
