/*
 * The user's point balance and a ratio. Both default to 0.
 */
package com.draterio.app.confirmorder.bean;

public class CoIntegralBean {
    /**
     * usr_point : 0
     * ratio : 0.0
     */

    public int usr_point;
    public double ratio;
}
