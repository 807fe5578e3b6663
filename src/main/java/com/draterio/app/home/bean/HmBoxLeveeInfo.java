/*
 * Describes one listed box item with ids, price and market price, a cover image, a tag list, a
 * shop stock flag and collect state.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmBoxLeveeInfo {

    public String boxGroupName;
    public double price;
    public String classify_id;
    public String style_num_id;
    public String item_num_id;
    public String cover_url;
    public String box_group_name;
    public List<GoodsRecommendTags> tags;
    public boolean current_shop_in_stock;
    public boolean is_collect;
    public int collect_num;
    public double mkt_price;
    public String box_group_code;

    @Override
    public String toString() {
        // Prints only price and boxGroupName, so ids, tags and the other fields never appear in
        // its text.
        return "BoxLeeveInfo{" +
                ", price='" + price + '\'' +
                ", boxGroupName='" + boxGroupName + '\'' +
                '}';
    }
}
