/*
 * Three boxed Double prices, original, market and current, any of which may be null.
 */
package com.draterio.app.confirmorder.bean;

public class ShopCartPriceBean {
    public Double original_price;
    public Double market_price;
    public Double price;
}
