/*
 * Holds promotion details for one item and shop, with its TagMode, promotion type and several
 * corner and description strings.
 */
package com.draterio.promotion.data;

public class PromInfo {
    public long item_num_id;
    public int shop_id;
    public Object type_name;
    public TagMode tag_model;
    public int promotion_type;
    public String corner_detail;
    public String reserved_description;
    public String parameter_corner;
    public String promotion_level;
    public String no_parameter_corner;
}
