/*
 * Plain holder for a tag string and two price values.
 */
package com.draterio.promotion.data;

public class EmpPriceData {

    public String tagString;
    public double mtkPrice;
    public double price;
}
