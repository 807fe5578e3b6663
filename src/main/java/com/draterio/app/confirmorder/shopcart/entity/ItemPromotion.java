/*
 * One promotion entry for a cart item. It uses the same field names as CollectionPromotion, but
 * with primitive int and long where that class uses long, double and Long. gifts is a plain
 * Object.
 */
package com.draterio.app.confirmorder.shopcart.entity;

/**
 * 购物车商品优惠信息
 *
 */
public class ItemPromotion {

    public int levelgroup_id;
    public int type_num_id;
    public int promoiton_type;
    public String description;
    public int default_promotion;
    public long reserved_no;
    public int grade;
    public String type_name;
    public String corner_with_no_param;
    public String corner_with_param;
    public String corner_detail;
    public String reserved_description;
    public Object gifts;

}
