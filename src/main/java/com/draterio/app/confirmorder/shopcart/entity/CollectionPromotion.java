/*
 * Describes one promotion rule: type, grade, descriptions and corner texts, plus an optional
 * CartGiftEntity of gifts. reserved_no is a boxed Long, so it can be null, and unboxing it then
 * throws NullPointerException.
 */
package com.draterio.app.confirmorder.shopcart.entity;

/**
 * 优惠
 *
 */
public class CollectionPromotion {

    public long levelgroup_id;
    public long type_num_id;
    public double promoiton_type;
    public String description;
    public double default_promotion;
    public Long reserved_no;
    public int grade;
    public String type_name;
    public String corner_with_no_param;
    public String corner_with_param;
    public String corner_detail;
    public String reserved_description;
    public CartGiftEntity gifts;

}
