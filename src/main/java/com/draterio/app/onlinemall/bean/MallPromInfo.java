/*
 * Plain data holder for one item's promotion: shop and item ids, promotion level and type, the
 * corner text fields and an attached tag model. All fields are public and mutable. toString lists
 * every field, quoting the string fields and printing type_name and tag_model through their own
 * toString.
 */
package com.draterio.app.onlinemall.bean;

public class MallPromInfo {
    public int shop_id;
    public long item_num_id;
    public String promotion_level;
    public int promotion_type;
    /**
     * Typed as Object, so its runtime shape depends on the parser that fills it.
     */
    public Object type_name;
    public String reserved_description;
    public String corner_detail;
    public String no_parameter_corner;
    public String parameter_corner;
    public MallTagMode tag_model;

    @Override
    public String toString() {
        return "MallPromInfo{" +
                "shop_id=" + shop_id +
                ", item_num_id=" + item_num_id +
                ", promotion_level='" + promotion_level + '\'' +
                ", promotion_type=" + promotion_type +
                ", no_parameter_corner='" + no_parameter_corner + '\'' +
                ", parameter_corner='" + parameter_corner + '\'' +
                ", type_name=" + type_name +
                ", reserved_description='" + reserved_description + '\'' +
                ", corner_detail='" + corner_detail + '\'' +
                ", tag_model=" + tag_model +
                '}';
    }
}
