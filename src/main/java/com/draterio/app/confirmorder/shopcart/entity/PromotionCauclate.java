/*
 * Holds a promotion calculation result: gift promotions, deduction promotions and per-item
 * promotion info, tagged with an operation sequence number. All four nested classes are non-static
 * inner classes, so creating one in code needs an enclosing PromotionCauclate. The doubly nested
 * ItemsEntity, ParticipateItemsEntity and InfosEntity also need their direct parent instance.
 * GiftsEntity reuses CartGiftEntity.GiftGroupsEntity for its gift groups.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

/**
 * 优惠
 *
 */
public class PromotionCauclate {

    public String app_operation_sequence_number;
    public String cauclate_promotion_probably_use_labler_series;
    public List<GiftsEntity> gifts;
    public List<DeductsEntity> deducts;
    public List<SingleItemFitPromotionsEntity> single_item_fit_promotions;

    /**
     * One deduction promotion. Its total_deduct_amount is an int, while each
     * ItemsEntity.deduct_amount is a double, so the two are not summed in the same type.
     */
    public class DeductsEntity {

        public long reserved_no;
        public long type_num_id;
        public String type_name;
        public int grade;
        public String description;
        public int levelgroup_id;
        public int total_deduct_amount;
        public String ticket_id;
        public String expire_dtme;
        public String group_discount_again;
        public String reserved_descpition;

        /**
         * Items this deduction applies to, each with its own deduct amount and trade price.
         */
        public List<ItemsEntity> items;

        public class ItemsEntity {
            public long item_num_id;
            public long loc_pty_num_id;
            public String series;
            public double deduct_amount;
            public double trade_price;
        }
    }

    public class GiftsEntity {
        public int type_num_id;
        public String type_name;
        public int grade;
        public int levelgroup_id;
        public String description;
        public String reserved_description;
        public long reserved_no;
        public String expire_time;
        public int group_enable;
        public int dtl_just_one;
        public int reserved_gift_qty;
        public String ticket_id;

        /**
         * Gift groups are CartGiftEntity.GiftGroupsEntity, so building them in code needs a
         * CartGiftEntity instance rather than a PromotionCauclate.
         */
        public List<CartGiftEntity.GiftGroupsEntity> gift_groups;
        public List<ParticipateItemsEntity> participate_items;

        public class ParticipateItemsEntity {
            public int loc_pty_num_id;
            public int item_num_id;
            public String series;
        }
    }

    /**
     * Promotion info for one item, keyed by item_num_id and loc_pty_num_id, with one InfosEntity
     * per matching promotion.
     */
    public class SingleItemFitPromotionsEntity {
        public long item_num_id;
        public int loc_pty_num_id;

        public List<InfosEntity> infos;

        public class InfosEntity {
            public int type_num_id;
            public String type_name;
            public long reserved_no;
            public int grade;
            public String corner_with_param;
            public String corner_with_no_param;
            public String corner_detail;
            public String reserved_description;
        }
    }

    /**
     * Trade price and deduct amount for one item. Series is a String here, as in ItemsEntity.
     */
    public class ItemTradePricesEntity {
        public int loc_pty_num_id;
        public String series;
        public int item_num_id;
        public double trade_price;
        public int total_deduct_amount;
    }
}
