/*
 * Plain holder of point figures plus an integer ratio, with no behaviour.
 */
package com.draterio.app.integral.bean;

public class CouponIntegralEntity {

    public double point;
    public int ratio;
    public double one_use_point;
    public double usr_point;
}
