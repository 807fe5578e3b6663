/*
 * Holds one ad item as the name, valueName and value strings given to the constructor; pos stays 0
 * until assigned.
 */
package com.draterio.app.circle.bean;

/***
 * 广告的Item 信息
 */
public class CircleAdsInfo {

    public String name;
    public String valueName;
    public String value;
    public int pos;

    public CircleAdsInfo(String name, String valueName, String value) {
        this.name = name;
        this.valueName = valueName;
        this.value = value;
    }
}
