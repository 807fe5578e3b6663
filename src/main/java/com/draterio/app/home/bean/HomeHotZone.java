/*
 * Tappable rectangle on a picture with its link type and target; w, h, x and y are Strings, so
 * layout code must parse them before doing any arithmetic.
 */
package com.draterio.app.home.bean;

public class HomeHotZone {
    public String w;
    public String h;
    public String x;
    public String y;
    public String linktype;
    public String linktarget;

    @Override
    public String toString() {
        return "HomeHotZone{" +
                "w=" + w +
                ", h=" + h +
                ", x=" + x +
                ", y=" + y +
                ", linktype=" + linktype +
                ", linktarget='" + linktarget + '\'' +
                '}';
    }
}
