package com.draterio.app.goodsdetails.bean;

/**
 * 标签实体类
 */
public class TagModel {

    public double seckill_price;
    public double promotion_price;
    public long ecactivity_id;
    /**
     * true means started and false means not started.
     */
    public boolean tag_status; //true开始   false未开始
    /**
     * 1 means seckill and 3 means a direct-discount activity, where the activity price is below
     * the market price.
     */
    public int ecactivity_classify; //1.秒杀   3.直减活动，即活动后价格小于市场价
    public String tag_name; //标签名 七日精选
    /**
     * A non-empty value means the activity has not started.
     */
    public String start_time; //该值不空代表未开始
    public String end_time;
    public String list_page_position; //initHeader为向商品列表接口post的位置参数
    public String detail_page_position; //initHeader为向商品详情接口post的位置参数
}
