/*
 * Holds a province id and a city id, both as strings.
 */
package com.draterio.app.address.bean;

public class AddressPramsCode {
    public String prvNumId; //省id
    public String cityCode; //市id

    @Override
    public String toString() {
        return "AddressPramsCode{" +
                "prvNumId='" + prvNumId + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }
}
