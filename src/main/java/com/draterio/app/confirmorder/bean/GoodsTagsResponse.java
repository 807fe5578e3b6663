/*
 * Models a goods-tags response: a code and two messages plus a tag list, where each tag holds an
 * item promotion with corner parameter, item id and shop id.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class GoodsTagsResponse {

    public int code;
    public String full_message;
    public String message;
    public List<TagListEntity> tag_list;

    public class TagListEntity {

        public ItemPromotionEntity item_promotion;

        public class ItemPromotionEntity {
            public String parameter_corner;
            public int item_num_id;
            public int shop_id;
        }
    }
}
