/*
 * Holds a full product record as its snake_case fields come in, including gift, seckill,
 * timeliness and channel data. getListGoodsInfo in GoodsTwoEntity copies only titles, images, ids,
 * stock, status, prices, tags, restriction, collect and stock flags into GoodsDetailsEntity. The
 * rest, such as the seckill fields, sub_title and hourTagItemBean, are not carried into those
 * cells.
 */
package com.draterio.app.goodsdetails.floor.goods;

import com.draterio.app.baseresource.bean.GoodsHourTagItemBean;
import com.draterio.app.goodsdetails.bean.GoodsRecommendTags;
import com.draterio.promotion.data.TagBean;

import java.util.List;

public class GoodsLoveEntity {

    public long ec_style_num_id;
    public String activity_gift_goods_amount;//赠送金额
    public String activity_gift_goods_integral;//赠送积分
    public String activity_gift_goods_item_num_id;
    public String activity_gift_goods_name;//赠送赠品
    public String activity_gift_goods_rec;//赠品推荐语
    public String activity_gift_goods_sales;//赠送赠品规格
    public String activity_gift_goods_type;//赠品描述

    public String activity_gift_type_name;
    public String approve_status;//状态

    public String barcode;//条码
    public String bn;//商品编码

    public long brand_id;

    public boolean collect;//收藏
    public int collect_num;//关注数

    public long cost_price;//商品的成本价。(后台录入的成本价)
    public long default_item_num_id;//商品默认成交货品num_iid。(取该商品最小货品价的货品作为默认货品.)

    public long has_discount;

    public long is_offline;//指定该商品的可见渠道，1为仅线下渠道可见，0为取默认值，则该商品全渠道可见；

    public long is_selfshop;
    public long is_timing;

    public long is_virtual;

    public String is_show_hlong;

    public String image_default_id;

    public int have_buy_qualification;// 1 有购买权限

    public String list_image;//商品原图

    public String list_video;//商品视频

    public double mkt_price;//商品原价.(后台录入的市场价)

    public String nospec;//商品的规格数据。(保留数据)

    public long order_sort;

    public String outer_id;

    /**
     * getListGoodsInfo turns this into a string with String.valueOf, so 59.9 becomes "59.9" and 59
     * becomes "59.0".
     */
    public double price;//商品售价。(后台录入的吊牌价)

    public String props_name;

    public long show_mkt_price;

    public long style_num_id;
    public int style_store;//商品库存

    public long shop_num_id;// 商家id

    //标题
    public String title;//商品名称
    /**
     * Not copied by getListGoodsInfo, so the two-column cells carry only title.
     */
    public String sub_title;//副标题

    public long violation;

    public double weight;

    //平台活动标识 new*自营
    public TagBean tagBean;

    public String timeliness_desc;//描述
    public String timeliness_type;//类型
    public String timeliness_alias;//别名

    public String use_platform;
    public String spec_desc;//规格描述
    public String unit;//单位
    public String params;

    /**
     * A string code, not an int, so compare it as text.
     */
    public String is_seckill; // 1表示秒杀活动，2表示满折活动等
    public String seckill_price;//特价
    public String seckill_begin;//开始时间
    public String seckill_end;//结束时间
    /**
     * A string code as well: "1" valid, "2" expired, "3" no such activity.
     */
    public String seckill_is_effective;//是否有效，1有效，2过期，3活动不存在

    /**
     * Starts false.
     */
    public boolean isFullIn = false;

    /**
     * Copied as is into GoodsDetailsEntity.restricted.
     */
    public int restricted;

    //秒杀状态和秒杀数量
    public GoodsHourTagItemBean hourTagItemBean;

    /**
     * The same list reference is handed to GoodsDetailsEntity.tags, so changing one list changes
     * the other.
     */
    public List<GoodsRecommendTags> tags;

    //是否当前门店有货，true为有货，其他字段为无货
    public boolean current_shop_in_stock = true;


}
