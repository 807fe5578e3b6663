/*
 * Holds one goods item for the liked-goods list: title, prices, ids, images, stock and status
 * flags, plus its promotion tag info and error fields.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 商品详情喜欢转换
 */
public class GoodsLoveBean {

    public int has_discount;//是否有折扣,0(默认)没折扣，1有折扣
    public int is_timing;//是否为定时上架 0:否1:是
    public String title;
    public long cat_id;
    public String sub_title;
    public String spec_desc; //商品规格标题
    public String image_default_id;
    public int shop_num_id;
    public String bn;
    /**
     * Object fields such as this accept any JSON shape; Gson yields a String, Double, list or map,
     * so check the type before casting.
     */
    public Object barcode;
    public String price;
    /**
     * Float, unlike the String price above; a float keeps only about seven significant digits.
     */
    public float mkt_price;
    public long ec_style_num_id;
    public long default_item_num_id;
    public float show_mkt_price;
    public String unit;
    public String props_name;
    public String params;
    public long dlytmpl_id;
    public String approve_status;
    public String list_image;
    public String use_platform;
    public double weight;
    public int is_selfshop;//是否自营
    public int order_sort;
    public int violation;//是否违规
    public int brand_id;
    public String nospec;
    public int style_num_id;
    public int style_store;
    public int is_offline;
    public int is_virtual;
    public Object outer_id;
    public Object cost_price;//成本价
    public ItemPromotionBean mPromInfo;//商品营销标签信息
    public Object fullMessage;//错误码描述 this.item.corner_label, //营销标签详情
    public int code; //错误码
    public String message; //商品促销标签信息



}
