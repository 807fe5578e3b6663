/*
 * Point figures as doubles: user points, ratio and point value.
 */
package com.draterio.app.blindbox.entity;

public class CoIntegralBean {


    public double usr_point;
    public double ratio;
    public double point;
}
