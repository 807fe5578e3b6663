package com.draterio.app.koc.limited.entity;

/**
 * Goods attached to an activity; the image url may hold several urls joined by commas.
 */
public class LimitedActivityGoodsBean {
    public String id;// id
    public String activity_type;// 活动类型
    public String activity_id; //活动ID
    public String goods_id; //商品ID
    public double goods_activity_price; //限量抽好物活动价格
    public int goods_limit_num; //商品限制数量
    public String goods_name;//商品名称
    /**
     * Comma-separated; GoodBuyBottomFragment shows only the first entry.
     */
    public String goods_image_url;// 商品图片url
    public int is_delete;//是否被删除
    public int updater_id;//更新人ID
    public long create_time; //创建时间
    public long update_time; //更新时间
    public double goods_price; //商品价格（原价）
}
