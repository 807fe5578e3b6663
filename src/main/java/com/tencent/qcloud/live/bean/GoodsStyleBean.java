/*
 * Flat goods-style record with ids as longs and prices as doubles, while all seckill fields are
 * strings. It also holds collection, service and draw fields.
 */
package com.tencent.qcloud.live.bean;

public class GoodsStyleBean {


    public long style_num_id;
    public long default_item_num_id;
    public String div_name;
    public long ec_style_num_id;
    public String title;
    public String second_category_name;
    public String first_category_name;
    public String sub_title;
    public double price;
    public double mkt_price;
    public String seckill_info;
    /**
     * Unlike price and activity_price, this price is a String and must be parsed before any
     * arithmetic.
     */
    public String seckill_price;
    public String seckill_countdown_time;
    public String seckill_begin;
    public String seckill_end;
    public String seckill_is_effective;//0,1可用  -1.超时
    public String item_is_seckill;//1:秒杀0:否
    public String is_seckill;//1:秒杀0:否
    public double activity_price;
    public String third_category_name;
    public String spec_desc;
    public String list_image;
    public int style_store;
    public String image_default_id;
    public String list_video;
    public String approve_status;
    public String activity_gift_goods_integral;//活动送商品对应积分
    public String activity_gift_goods_amount;//(金额

    /**
     * The class has a no-argument constructor, so Gson keeps this false default when the field is
     * absent from the JSON.
     */
    public boolean collect = false;//是否收藏商品
    public int collect_num;//收藏人数
    public int is_shop_service;//是否商家介入 0否  1发起退款 2退货中 3退款中
    /**
     * This default of 0 likewise survives deserialization when the key is missing.
     */
    public int draw_status = 0;//  0点击采购  1评论

}
