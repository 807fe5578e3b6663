/*
 * Holds a shop id and that shop's gift cart entries, each entry carrying ids, stock, quantity,
 * selection, image, price and the deduct rule it came from.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

/**
 * desc   : 购物车赠品数据
 */
public class GiftCurrentCart {
    public List<CartitemListEntity> cartitemlist;
    public int shop_id;

    public static class CartitemListEntity {
        /**
         * Starts at 3 on every new entity unless overwritten, so each gift entry carries the same
         * type marker by default.
         */
        public int itemType = 3;//标记类型

        public long cart_id;
        public long item_num_id;  //商品平台普通号
        public int style_num_id;  //商品sku号
        public int store;         //当前商品库存
        public String title;      //商品名称
        public int shop_id;       //所属店铺
        public int quantity;      //商品数量
        public int is_checked;    //是否选择
        public String image_default_id;//商品图片url
        public Price price;       //商品价格

        public PromotionCauclate.DeductsEntity deduct;  //赠品活动
    }
}
