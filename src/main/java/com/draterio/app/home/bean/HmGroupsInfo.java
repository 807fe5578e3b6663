/*
 * Holds a group's code, name, image and price, all as strings, so the price keeps the text it was
 * given.
 */
package com.draterio.app.home.bean;

public class HmGroupsInfo {

    public String bbg_code;
    public String bbg_name;
    public String bbg_img;
    public String bbg_price;

    @Override
    public String toString() {
        // Quotes all four fields, so null values print as 'null'.
        return "HmGroupsInfo{" +
                "bbg_code='" + bbg_code + '\'' +
                ", bbg_name='" + bbg_name + '\'' +
                ", bbg_img='" + bbg_img + '\'' +
                ", bbg_price='" + bbg_price + '\'' +
                '}';
    }
}
