/*
 * Turns a flat list of goods into rows of two for the two-column grid. getListGoodsInfo walks the
 * list once, copies each MallGoodsInfoBean into a new MallGoodsEntity, and puts it on the left of
 * a new row for even indexes or on the right of the current row for odd ones. Each row also
 * carries the caller's key and the call id from the search param. The row being filled is held in
 * the static goodsTwoEntity field, so that cursor is shared by every caller and still points at
 * the last row after the method returns.
 */
package com.draterio.app.onlinemall.searchgood.floor.goods;

import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.floor.MallGoodsEntity;
import com.draterio.app.onlinemall.search.OnlineSearchParam;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsTwoEntity {

    public MallGoodsEntity goodsLeftBean;
    public MallGoodsEntity goodsRightBean;

    /**
     * Current row while getListGoodsInfo runs; being static, it is shared across calls and
     * instances rather than owned by one list.
     */
    public static MallGoodsTwoEntity goodsTwoEntity;
    /**
     * Copied from the key argument into every row of one call.
     */
    public int mKey;
    public String callId;

    public GoodsDetailsItemEvent itemEvent;

    //绑定商品：偶数下标放左边，奇数下标放右边
    public static List<MallGoodsTwoEntity> getListGoodsInfo(int key, List<MallGoodsInfoBean> floorBean, OnlineSearchParam param) {
        // Rows are added when their left item is made, so an odd count leaves the last row with a
        // null goodsRightBean. Example: 5 goods give rows [0,1], [2,3] and [4,null], three rows in
        // all. An empty list gives an empty result; floorBean must be non-null, and param is only
        // read once at least one good exists.
        List<MallGoodsTwoEntity> listEntity = new ArrayList<>();
        for (int i = 0; i < floorBean.size(); i++) {
            MallGoodsInfoBean goodsBean = floorBean.get(i);
            // Even indexes open a new row, so every row always has a left item.
            if (i % 2 == 0) {
                // The new row replaces whatever the static field held before, including a row left
                // over from an earlier call.
                goodsTwoEntity = new MallGoodsTwoEntity();
                goodsTwoEntity.mKey = key;
                goodsTwoEntity.callId = param.mCallId;

                MallGoodsEntity leftGoods = new MallGoodsEntity();
                leftGoods.searchTitle = param.mTitle;
                leftGoods.name = goodsBean.title;
                leftGoods.price = String.valueOf(goodsBean.price);
                leftGoods.mkt_price = String.valueOf(goodsBean.mkt_price);
                leftGoods.pic = goodsBean.image_default_id;
                leftGoods.styleNumId = goodsBean.style_num_id;
                leftGoods.ecStyleNumId = goodsBean.ec_style_num_id;
                leftGoods.shopNumId = goodsBean.shop_num_id;
                leftGoods.brandId = goodsBean.brand_id;
                leftGoods.default_item_num_id = goodsBean.default_item_num_id;
                leftGoods.style_store = goodsBean.style_store;
                leftGoods.approve_status = goodsBean.approve_status;
                leftGoods.activity_gift_goods_item_num_id = goodsBean.activity_gift_goods_item_num_id;
                leftGoods.activity_gift_goods_name = goodsBean.activity_gift_goods_name;
                leftGoods.activity_gift_goods_type = goodsBean.activity_gift_goods_type;
                leftGoods.activity_gift_type_name = goodsBean.activity_gift_type_name;
                leftGoods.activity_gift_goods_integral = goodsBean.activity_gift_goods_integral;
                leftGoods.activity_gift_goods_amount = goodsBean.activity_gift_goods_amount;
                leftGoods.activity_gift_goods_rec = goodsBean.activity_gift_goods_rec;
                leftGoods.activity_gift_goods_sales = goodsBean.activity_gift_goods_sales;
                leftGoods.tagBean = goodsBean.tagBean;
                leftGoods.is_seckill = goodsBean.is_seckill;
                leftGoods.seckill_begin = goodsBean.seckill_begin;
                leftGoods.seckill_end = goodsBean.seckill_end;
                leftGoods.seckill_price = goodsBean.seckill_price;
                leftGoods.seckill_is_effective = goodsBean.seckill_is_effective;
                leftGoods.restricted = goodsBean.restricted;
                leftGoods.have_buy_qualification = goodsBean.have_buy_qualification;
                leftGoods.collect = goodsBean.collect;
                leftGoods.collect_num = goodsBean.collect_num;
                leftGoods.tags = goodsBean.tags;
                leftGoods.offline_in_stock = goodsBean.offline_in_stock;
                leftGoods.rush_available = goodsBean.rush_available;
                leftGoods.current_shop_in_stock = goodsBean.current_shop_in_stock;

                // Positions are 1-based in the original list order, so left items get 1, 3, 5 and
                // right items 2, 4.
                leftGoods.itemPosition = i + 1;

                goodsTwoEntity.goodsLeftBean = leftGoods;
                // The row goes into the list now and is filled in place later, so setting
                // goodsRightBean afterwards changes the entry already in the list.
                listEntity.add(goodsTwoEntity);
            } else {
                // At an odd index the previous even step has already assigned the row, so the
                // right item lands beside the good just before it.
                if (goodsTwoEntity != null) {
                    MallGoodsEntity rightGoods = new MallGoodsEntity();
                    rightGoods.searchTitle = param.mTitle;
                    rightGoods.name = goodsBean.title;
                    rightGoods.price = String.valueOf(goodsBean.price);
                    rightGoods.mkt_price = String.valueOf(goodsBean.mkt_price);
                    rightGoods.pic = goodsBean.image_default_id;
                    rightGoods.styleNumId = goodsBean.style_num_id;
                    rightGoods.ecStyleNumId = goodsBean.ec_style_num_id;
                    rightGoods.shopNumId = goodsBean.shop_num_id;
                    rightGoods.brandId = goodsBean.brand_id;
                    rightGoods.default_item_num_id = goodsBean.default_item_num_id;
                    rightGoods.style_store = goodsBean.style_store;
                    rightGoods.approve_status = goodsBean.approve_status;
                    rightGoods.activity_gift_goods_item_num_id = goodsBean.activity_gift_goods_item_num_id;
                    rightGoods.activity_gift_goods_name = goodsBean.activity_gift_goods_name;
                    rightGoods.activity_gift_goods_type = goodsBean.activity_gift_goods_type;
                    rightGoods.activity_gift_type_name = goodsBean.activity_gift_type_name;
                    rightGoods.activity_gift_goods_integral = goodsBean.activity_gift_goods_integral;
                    rightGoods.activity_gift_goods_amount = goodsBean.activity_gift_goods_amount;
                    rightGoods.activity_gift_goods_rec = goodsBean.activity_gift_goods_rec;
                    rightGoods.activity_gift_goods_sales = goodsBean.activity_gift_goods_sales;
                    rightGoods.tagBean = goodsBean.tagBean;
                    rightGoods.is_seckill = goodsBean.is_seckill;
                    rightGoods.seckill_begin = goodsBean.seckill_begin;
                    rightGoods.seckill_end = goodsBean.seckill_end;
                    rightGoods.seckill_price = goodsBean.seckill_price;
                    rightGoods.seckill_is_effective = goodsBean.seckill_is_effective;
                    rightGoods.restricted = goodsBean.restricted;
                    rightGoods.have_buy_qualification = goodsBean.have_buy_qualification;
                    rightGoods.collect = goodsBean.collect;
                    rightGoods.collect_num = goodsBean.collect_num;
                    rightGoods.tags = goodsBean.tags;
                    rightGoods.offline_in_stock = goodsBean.offline_in_stock;
                    rightGoods.rush_available = goodsBean.rush_available;
                    rightGoods.current_shop_in_stock = goodsBean.current_shop_in_stock;

                    rightGoods.itemPosition = i + 1;

                    goodsTwoEntity.goodsRightBean = rightGoods;
                }
            }
        }
        return listEntity;
    }

    /**
     * Declares no methods; getListGoodsInfo leaves itemEvent null.
     */
    public interface GoodsDetailsItemEvent {

    }
}
