/*
 * Names a province, city and area, each as an id plus its display name.
 */
package com.draterio.app.mine.bean;

public class MineAddressInfo {
    public String areaId;
    public String areaName;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
}
