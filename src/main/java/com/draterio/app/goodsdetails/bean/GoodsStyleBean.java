package com.draterio.app.goodsdetails.bean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * FileName: GoodsStyleBean
 * DES: 智能商品信息
 */

public class GoodsStyleBean {

    /**
     * Main goods data. Many fields have defaults, which apply when the JSON leaves them out.
     */
    public String spec_desc;
    public String title;
    public String sub_title;
    public double mkt_price; // 市场价格
    public double price; // 展示价格
    public String image_default_id;
    /**
     * "onsale" means on sale and "instock" means taken off sale.
     */
    public String approve_status; // 上下架状态 onsale表示上架 instock表示下架
    public long default_item_num_id; //默认货品id
    public long ec_style_num_id;
    /**
     * 0 means self-operated and 1 means not self-operated.
     */
    public int is_shop_service;// 0是自营 1 非自营
    public long style_num_id;//对应spuId
    public String list_image; //轮播图
    public int style_store;  //商品剩余库存
    public String dlytmpl_id;//运费模板id
    public List<GoodsFormatInfo> nature_props; //规格集合

    public String div_name;//营销标签(预热,预约,单独标签)
    public String list_video; //对应对应商品分享中所需的视频
    public String first_category_name;//分类名称对应友盟提供分享根据分享类目类目（sku）上报分类名称 默认为首页
    public String second_category_name;
    public String third_category_name;
    // 接口可能返回集合、字符串或数字
    @JsonAdapter(ArrayTypeAdapter.class)
    public List<String> cat_id;
    /**
     * 0 means there is no activity.
     */
    public double activity_price;//活动价格,无活动则为0
    public int collect_num; //收藏数量

    /**
     * Defaults to false when the response has no value.
     */
    public boolean collect = false; //当前商品是否被收藏
    /**
     * 0 not taking part in the raffle, 1 draw can be made, 2 draw done, 3 activity not started.
     */
    public int draw_status = 0; //0未参与抽奖 1 可开奖 2 已开奖 3 活动未开始
    //0 不展示 1 活动未开始 2 抽奖中 3 查看
    public int gift_status = 0;
    public String activity_gift_goods_integral;//最高可赠送优比值
    public String activity_gift_goods_amount;//最高赠送优惠券金额
    public String item_is_seckill;//商品是否参与秒杀

    //秒杀属性
    public String is_seckill;//商品是否参与秒杀
    public String seckill_is_effective;//秒杀是否生效
    public String seckill_begin;
    public String seckill_end;
    public String seckill_countdown_time;//秒杀倒计时
    public String seckill_info;//秒杀标签Title
    public String seckill_price;//秒杀价格


}
