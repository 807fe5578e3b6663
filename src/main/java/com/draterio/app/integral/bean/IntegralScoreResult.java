package com.draterio.app.integral.bean;

/**
 * point is kept as a string, for example "23122".
 */
public class IntegralScoreResult {


    /**
     * code : 1
     * message : success
     * full_message : null
     * point : 23122
     */

    public int code;
    public String message;
    public Object full_message;
    public String point;
}
