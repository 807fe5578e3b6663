/*
 * Keeps one process-wide latitude and longitude pair in static strings, empty until
 * setHomeLocationData stores both at once.
 */
package com.draterio.app.lib.widget.location;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 地址
 */
public class HomeLocationEntity {
    public static String latitude = "";
    public static String longitude = "";
    public static String str = "";

    /**
     * Overwrites both fields together, and callers read them directly afterwards.
     */
    public static void setHomeLocationData(String lat, String lon) {
        latitude = lat;
        longitude = lon;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceHomeLocationType {
    }
}
