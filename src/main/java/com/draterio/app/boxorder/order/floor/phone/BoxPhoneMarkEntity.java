/*
 * Holds the data for the phone floor. BoxPhoneMarkFloor reads neither field, and
 * BoxPhoneMarkFactory sets only mark, so height stays -1.
 */
package com.draterio.app.boxorder.order.floor.phone;

public class BoxPhoneMarkEntity {

    public String mark;
    public int height = -1;

    @Override
    public String toString() {
        return "IntegralBlankEntity{" +
                "mark='" + mark + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
