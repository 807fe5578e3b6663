/*
 * One goods entry with ids, name, image URL, stock counts and flags.
 */
package com.draterio.app.blindbox.entity;

public class BoxGoodsListItemEntity {
    public String goods_id;
    public String box_group_code;
    public String goods_name;
    public String goods_url;
    public int sale_stock;
    public int available_stock;
    public int ungrouped_stock;
    public int grouped_stock;
    public String is_display;
    public String is_collect;
    /**
     * Starts at 0, so OpenBoxListAdapter hides the tag unless this is set.
     */
    public int show_tag = 0;
}
