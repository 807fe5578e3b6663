/*
 * Holds one goods record as plain public fields, with a toString that prints every field as
 * name=value pairs inside MallGoodsItem{...}. The class has no other behaviour, so whichever code
 * reads or writes these fields decides how they are filled and checked.
 */
package com.draterio.app.onlinemall.bean;

public class MallGoodsItem {
    public long item_num_id;           //商品ID
    public String item_title;          //商品名称
    public double seckill_price;       //秒杀价格
    public String image_default_id;    //商品图片
    public long style_num_id;
    public double mkt_price;           //原价
    public String style_store;
    /**
     * Kept as a String rather than a number, so a caller must parse it before any arithmetic and
     * must handle text that is not numeric.
     */
    public String seckill_qty;         //可购买数
    /**
     * Declared as Object, so this and the other Object fields can hold any reference type, and
     * they print through that value's own toString or as null.
     */
    public Object tag_id;
    public Object order_sort;
    public Object ec_image_tag_model;
    public long ec_item_num_id;
    public double price;
    public String barcode;             //商品条码
    public String weight;              //重量
    public String spec_info;           //商品规格
    public String mall_approve_status;
    public String app_approve_status;
    public String wap_approve_status;
    public String pc_approve_status;
    public String unit;
    public String unit_name;
    public String brand_name;
    public Object is_show;

    @Override
    public String toString() {
        return "MallGoodsItem{" +
                "item_num_id=" + item_num_id +
                ", item_title='" + item_title + '\'' +
                ", seckill_price=" + seckill_price +
                ", image_default_id='" + image_default_id + '\'' +
                ", style_num_id=" + style_num_id +
                ", mkt_price=" + mkt_price +
                ", style_store=" + style_store +
                ", seckill_qty=" + seckill_qty +
                ", tag_id=" + tag_id +
                ", order_sort=" + order_sort +
                ", ec_image_tag_model=" + ec_image_tag_model +
                ", ec_item_num_id=" + ec_item_num_id +
                ", price=" + price +
                ", barcode='" + barcode + '\'' +
                ", weight=" + weight +
                ", spec_info='" + spec_info + '\'' +
                ", mall_approve_status='" + mall_approve_status + '\'' +
                ", app_approve_status='" + app_approve_status + '\'' +
                ", wap_approve_status='" + wap_approve_status + '\'' +
                ", pc_approve_status='" + pc_approve_status + '\'' +
                ", unit=" + unit +
                ", unit_name='" + unit_name + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", is_show=" + is_show +
                '}';
    }
}
