/*
 * Shifts a longitude/latitude pair with a fixed formula and rounds each result to six decimals.
 * The pair is treated as a point whose distance from the origin and angle are nudged by small sine
 * and cosine terms. Constant offsets are then added to both coordinates.
 */
package com.draterio.app.recommend.utils;

import com.draterio.app.recommend.entity.LngLat;

import java.math.BigDecimal;

public class CoodinateCovertor {

    private static double x_pi = 52.35987755982988;

    /**
     * 保留小数（固定保留6位）
     *
     * @param digit 保留的位数，未使用
     * @param base  原数据
     * @return 保留结果
     */
    static double dataDigit(int digit, double base) {
        // The digit argument is ignored; the exact binary value of the double is rounded half-up
        // to six places.
        BigDecimal b = new BigDecimal(base);
        return b.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * ***************************************************
     * <p>
     * 以下是:坐标转换相关方法
     * <p>
     * ***************************************************
     */

    /**
     * 百度坐标加密算法
     *
     * @param lngLat 高德 / 谷歌 经纬度
     * @return BD / GG
     */
    public static LngLat bd_encrypt(LngLat lngLat) {
        double GD_lng = lngLat.getLongitude();
        double GD_lat = lngLat.getLatitude();
        double x = GD_lng, y = GD_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        GD_lng = z * Math.cos(theta) + 0.0065;
        GD_lat = z * Math.sin(theta) + 0.006;
        GD_lng = dataDigit(6, GD_lng);
        GD_lat = dataDigit(6, GD_lat);
        return new LngLat(GD_lng, GD_lat);
    }

}
