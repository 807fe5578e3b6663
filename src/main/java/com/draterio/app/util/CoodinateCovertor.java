/*
 * Holds a single static conversion. The point's radius and angle get small sine and cosine
 * corrections, then fixed offsets are added.
 */
package com.draterio.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 坐标转换
 */
public class CoodinateCovertor {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度坐标加密: a GCJ-02 point (Gaode / Tencent maps) as BD-09 (Baidu), rounded to 6 decimals.
     */
    public static LngLat bd_encrypt(LngLat lngLat) {
        double x = lngLat.getLongitude();
        double y = lngLat.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double lng = z * Math.cos(theta) + 0.0065;
        double lat = z * Math.sin(theta) + 0.006;
        return new LngLat(round6(lng), round6(lat));
    }

    private static double round6(double value) {
        // new BigDecimal(double) takes the double's exact binary value and then rounds HALF_UP at
        // six places: 116.4039634 gives 116.403963.
        return new BigDecimal(value).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }
}
