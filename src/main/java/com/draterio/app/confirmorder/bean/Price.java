/*
 * Price holder for items and gifts; all four values are boxed Double, so any of them may be null.
 */
package com.draterio.app.confirmorder.bean;

/**
 * Describe: 商品详情和赠品价格实体
 */
public class Price {
    public Double price;
    public Double total_integral;//积分
    public Double xdl_activity_price;
    public Double xdl_activity_integral;
}
