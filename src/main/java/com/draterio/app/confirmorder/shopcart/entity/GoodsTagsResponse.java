/*
 * Response carrying promotion tags for goods. tag_list nests TagListEntity, then
 * ItemPromotionEntity, then TagModelEntity. cart_norm_tag holds flat CartNormTagEntity records.
 * Every nested class is non-static, so code creating one needs the enclosing instance at each
 * level. The two tag records share most field names but swap types: tag_promotion_type is int in
 * TagModelEntity and String in CartNormTagEntity, while item_day and sold_qty are String in the
 * first and int in the second.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

public class GoodsTagsResponse {

    public int code;
    public String message;
    public String full_message;
    public List<TagListEntity> tag_list;
    public List<CartNormTagEntity> cart_norm_tag;

    /**
     * Each tag list entry wraps exactly one ItemPromotionEntity.
     */
    public class TagListEntity {

        public ItemPromotionEntity item_promotion;

        /**
         * Also used as CoGoodsEntity.promotion_tag, so any change to its fields affects that
         * entity too.
         */
        public class ItemPromotionEntity {

            public int shop_id;
            public int item_num_id;
            public int promotion_type;
            public String promotion_level;
            public String type_name;
            public String corner_detail;
            public String no_parameter_corner;
            public String parameter_corner;
            public String reserved_description;

            /**
             * Stays null when no tag model is present, so readers must check it before use.
             */
            public TagModelEntity tag_model;

            /**
             * Deepest level: creating one in code needs an ItemPromotionEntity, which needs a
             * TagListEntity, which needs a GoodsTagsResponse.
             */
            public class TagModelEntity {

                public int tag_id;
                public String tag_name;
                public int tag_name_type;
                public String fillet;
                public int series;
                public String tag_fgcolor;
                public int tag_form;
                public String last_updtme;
                public String parent_tag_type;
                /**
                 * tag_status is a primitive boolean and reads false when absent.
                 */
                public boolean tag_status;
                public String tag_abbr;
                public String frame_color;
                public String word_color;
                public String tag_type;
                public String create_dtme;
                public int tag_promotion_type;
                public String forword_position;
                public int ec_shop_num_id;
                public String list_page_position;
                public String home_page_position;
                public String detail_page_position;
                public String single_pro_position;
                public String cart_page_position;
                public String shop_pro_position;
                public String collect_pro_position;
                public String item_day;
                public String sold_qty;
                public String image_url;
            }
        }
    }

    /**
     * Flat tag record whose field set matches TagModelEntity apart from the three swapped types.
     */
    public class CartNormTagEntity {

        public int tag_id;
        public String tag_name;
        public int tag_name_type;
        public String fillet;
        public int series;
        public String tag_fgcolor;
        public int tag_form;
        public String last_updtme;
        public String parent_tag_type;
        public boolean tag_status;
        public String tag_abbr;
        public String frame_color;
        public String word_color;
        public String tag_type;
        public String create_dtme;
        public String tag_promotion_type;
        public String forword_position;
        public int ec_shop_num_id;
        public String list_page_position;
        public String home_page_position;
        public String detail_page_position;
        public String single_pro_position;
        public String cart_page_position;
        public String shop_pro_position;
        public String collect_pro_position;
        /**
         * item_day and sold_qty are ints here, so absent values read 0 rather than null.
         */
        public int item_day;

        public String image_url;
        public int sold_qty;
    }
}
