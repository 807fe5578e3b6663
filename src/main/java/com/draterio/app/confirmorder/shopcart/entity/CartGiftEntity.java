/*
 * Describes gift options as a tree: this entity holds gift groups, and each group holds gift
 * items. Both nested classes are non-static inner classes. Code that creates them directly
 * therefore needs an enclosing instance at each level, for example outer.new GiftGroupsEntity(),
 * and then group.new GiftItemsEntity().
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

/**
 * 赠品数据
 *
 */
public class CartGiftEntity {

    public long reserved_gift_qty;
    public long dtl_just_one;
    public List<GiftGroupsEntity> gift_groups;

    public class GiftGroupsEntity {

        public int gift_group_id;
        public int default_gift_group;
        public int gift_qty;
        public List<GiftItemsEntity> gift_items;

        public class GiftItemsEntity {

            public long item_num_id;
            public long loc_pty_num_id;
            public long style_num_id;
            public long total_qty;
            public String image_default_id;
            public long qty;
            public long default_gift;
            public String title;
            public double mkt_price;
            public double depreciate;
            public String spec_info;
        }
    }
}
