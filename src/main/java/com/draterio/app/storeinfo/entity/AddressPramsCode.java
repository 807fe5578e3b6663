/*
 * Pairs a province id and a city code, both held as strings; toString prints both quoted.
 */
package com.draterio.app.storeinfo.entity;

/**
 * desc:AddressPramsCode
 */
public class AddressPramsCode {

    public String prvNumId;
    public String cityCode;

    @Override
    public String toString() {
        return "AddressPramsCode{" +
                "prvNumId='" + prvNumId + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }
}
