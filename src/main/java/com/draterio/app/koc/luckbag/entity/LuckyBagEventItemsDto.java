/*
 * One coupon entry in an event's list, with its price held as text.
 */
package com.draterio.app.koc.luckbag.entity;

public class LuckyBagEventItemsDto {

    public String name;

    public String pic;

    public String price;
}
