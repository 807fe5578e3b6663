/*
 * Holds four double price amounts for one item, reached from an OmGoodInfo through its price
 * field.
 */
package com.draterio.app.onlinemall.bean;

public class OmGoodsPrices {
    public double price;
    public double mkt_price;
    public double total_price;
    public double dis_after_total_price;

    @Override
    public String toString() {
        return "OmGoodsPrices{" +
                "price=" + price +
                ", mkt_price=" + mkt_price +
                ", total_price=" + total_price +
                '}';
    }
}
