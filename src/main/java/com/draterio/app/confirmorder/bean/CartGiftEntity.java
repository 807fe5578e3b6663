/*
 * Nested holders for gift data: a list of gift groups, each holding a list of gift items with id,
 * image, title, market price and quantity. The inner classes are non-static, so each instance
 * belongs to an instance of the enclosing class.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class CartGiftEntity {

    /**
     * gift_items : [{"item_num_id":4006,"image_default_id":"","title":"金典装苹果","mkt_price":0.01,"qty":0}]
     */

    public List<GiftGroupsEntity> gift_groups;

    public class GiftGroupsEntity {
        public List<GiftItemsEntity> gift_items;

        public class GiftItemsEntity {
            /**
             * item_num_id : 4006
             * image_default_id :
             * title : 金典装苹果
             * mkt_price : 0.01
             * qty : 0
             */

            public long item_num_id;
            public String image_default_id;
            public String title;
            public double mkt_price;
            public long qty;
        }
    }
}
