package com.draterio.app.ordercenter.logistics.floor;

import java.util.List;

/**
 * 包裹查询结果数据
 */
public class OrderParcelEntity {
    /**
     * 未发货商品items[{
     * item_num_id: 商品id
     * item_name: 商品名称
     * item_url: 商品图片
     * qty: 商品数量
     * }]
     **/
    public List<OrderParcelGoodsItem> unshipped_items;
    /**
     * 已发货
     * **/
    public List<OrderParcelGoodsList> shipped_packages;
}
