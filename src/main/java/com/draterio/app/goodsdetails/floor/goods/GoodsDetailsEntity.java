/*
 * Holds one product cell in a two-column goods list. GoodsTwoEntity.getListGoodsInfo builds each
 * instance by copying a subset of fields from a GoodsLoveEntity. Ids are longs, price is a String,
 * and mkt_price stays a double.
 */
package com.draterio.app.goodsdetails.floor.goods;

import com.draterio.app.baseresource.bean.GoodsHourTagItemBean;
import com.draterio.app.goodsdetails.bean.GoodsRecommendTags;
import com.draterio.promotion.data.TagBean;

import java.util.List;

public class GoodsDetailsEntity {

    public long styleNumId;
    public long ecStyleNumId;//商品id
    public long shopNumId;//商家id
    public long catId;
    public String title;//商品名称
    public String price;//商品价格
    public String imageDefaultId;//商品图片
    public String listImage;//商品图片
    public long default_item_num_id;
    /**
     * Stays a double, while price is the String form of the source's double price.
     */
    public double mkt_price;//商品原价
    public TagBean tagBean;//平台活动标识 new*自营
    public int style_store;//商品库存
    public String approve_status;//商品状态
    public int restricted;//限购
    public int have_buy_qualification;// 1 有购买权限
    public boolean collect;//收藏
    public int collect_num;//关注数
    public List<GoodsRecommendTags> tags;//活动角标
    public GoodsHourTagItemBean hourTagItemBean;// 秒杀状态和秒杀数量
    /**
     * Boxed so it can be null; only true means in stock, and getListGoodsInfo fills it from a
     * primitive boolean, so those cells always have a value.
     */
    public Boolean current_shop_in_stock;//是否当前门店有货，true为有货，其他字段为无货

    /**
     * Leaves out collect, collect_num, tags, hourTagItemBean and current_shop_in_stock, so logs do
     * not show the collect or stock state.
     */
    @Override
    public String toString() {
        return "GoodsDetailsEntity{" +
                "styleNumId=" + styleNumId +
                ", ecStyleNumId=" + ecStyleNumId +
                ", shopNumId=" + shopNumId +
                ", catId=" + catId +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", imageDefaultId='" + imageDefaultId + '\'' +
                ", listImage='" + listImage + '\'' +
                ", default_item_num_id=" + default_item_num_id +
                ", mkt_price=" + mkt_price +
                ", tagBean=" + tagBean +
                ", style_store=" + style_store +
                ", approve_status='" + approve_status + '\'' +
                ", restricted=" + restricted +
                ", have_buy_qualification=" + have_buy_qualification +
                '}';
    }
}
