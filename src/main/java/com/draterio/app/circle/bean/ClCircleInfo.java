/*
 * Names a circle by code, name and status, with a pos index; toString shows code, name and pos but
 * leaves out circle_status.
 */
package com.draterio.app.circle.bean;

public class ClCircleInfo {

    public String circle_code;
    public String circle_name;
    public String circle_status;
    public int pos;

    @Override
    public String toString() {
        return "ClCircleInfo{" +
                "circle_code='" + circle_code + '\'' +
                ", circle_name='" + circle_name + '\'' +
                ", pos=" + pos +
                '}';
    }
}
