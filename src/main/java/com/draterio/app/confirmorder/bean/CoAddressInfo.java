/*
 * Holds one province, city and area choice, with each level stored as an id and name pair.
 * toString lists all six fields by name, and prints unset fields as null.
 */
package com.draterio.app.confirmorder.bean;

public class CoAddressInfo {

    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String areaId;
    public String areaName;

    @Override
    public String toString() {
        return "MineAddressInfo{" +
                "provinceId='" + provinceId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                '}';
    }
}
