/*
 * Groups a flat product list into rows of two for a two-column goods floor. getListGoodsInfo walks
 * the GoodsLoveEntity list: an even index opens a new row and fills its left cell, and the next
 * odd index fills that row's right cell. Each cell is a new GoodsDetailsEntity with fields copied
 * from the source. The row being filled is held in the static goodsTwoEntity, which all calls
 * share. Each row can carry a GoodsDetailsItemEvent that passes item and shop clicks back to the
 * host.
 */
package com.draterio.app.goodsdetails.floor.goods;

import java.util.ArrayList;
import java.util.List;

public class GoodsTwoEntity {

    /**
     * Static and shared by all calls; getListGoodsInfo overwrites it for each new row, and after a
     * call it still points to the last row made.
     */
    public static GoodsTwoEntity goodsTwoEntity;
    // 左边 数据
    public GoodsDetailsEntity goodsLeftBean;
    // 右边 数据
    public GoodsDetailsEntity goodsRightBean;
    // 商品回调
    public GoodsDetailsItemEvent itemEvent;

    /**
     * Set to the same position argument on every row from one call, so all rows in a batch share
     * one key.
     */
    public int mKey;

    /**
     * Builds ceil(n/2) rows; with 5 items, rows are (0,1), (2,3) and (4,-), and the last row's
     * right cell stays null. An empty list gives an empty result, and a null list throws
     * NullPointerException on size().
     */
    public static List<GoodsTwoEntity> getListGoodsInfo(int position, List<GoodsLoveEntity> listInfo) {
        List<GoodsTwoEntity> listTwo = new ArrayList<>();
        for (int i = 0; i < listInfo.size(); i++) {
            GoodsLoveEntity loveBean = listInfo.get(i);
            // An even index always opens a new row, so index 0 starts the first row and each odd
            // index that follows fills the right cell of that row.
            if (i % 2 == 0) {
                goodsTwoEntity = new GoodsTwoEntity();
                goodsTwoEntity.mKey = position;
                GoodsDetailsEntity leftBean = new GoodsDetailsEntity();
                leftBean.title = loveBean.title;
                leftBean.price = String.valueOf(loveBean.price);
                leftBean.imageDefaultId = loveBean.image_default_id;
                leftBean.listImage = loveBean.list_image;
                leftBean.styleNumId = loveBean.style_num_id;
                leftBean.ecStyleNumId = loveBean.ec_style_num_id;
                leftBean.shopNumId = loveBean.shop_num_id;
                leftBean.style_store = loveBean.style_store;
                leftBean.approve_status = loveBean.approve_status;
                leftBean.default_item_num_id = loveBean.default_item_num_id;
                leftBean.mkt_price = loveBean.mkt_price;
                leftBean.tagBean = loveBean.tagBean;
                leftBean.restricted = loveBean.restricted;
                leftBean.collect = loveBean.collect;
                leftBean.collect_num = loveBean.collect_num;
                leftBean.tags = loveBean.tags;
                leftBean.current_shop_in_stock = loveBean.current_shop_in_stock;
                leftBean.have_buy_qualification = loveBean.have_buy_qualification;
                goodsTwoEntity.goodsLeftBean = leftBean;
                // The row is added before its right cell is set; the odd pass below changes the
                // same object through the static field.
                listTwo.add(goodsTwoEntity);
            } else {
                // Within one call an odd index always follows the even one that set this field, so
                // the right cell goes into the row just added.
                if (goodsTwoEntity != null) {
                    GoodsDetailsEntity rightBean = new GoodsDetailsEntity();
                    rightBean.title = loveBean.title;
                    rightBean.price = String.valueOf(loveBean.price);
                    rightBean.imageDefaultId = loveBean.image_default_id;
                    rightBean.listImage = loveBean.list_image;
                    rightBean.styleNumId = loveBean.style_num_id;
                    rightBean.ecStyleNumId = loveBean.ec_style_num_id;
                    rightBean.shopNumId = loveBean.shop_num_id;
                    rightBean.style_store = loveBean.style_store;
                    rightBean.approve_status = loveBean.approve_status;
                    rightBean.default_item_num_id = loveBean.default_item_num_id;
                    rightBean.mkt_price = loveBean.mkt_price;
                    rightBean.tagBean = loveBean.tagBean;
                    rightBean.restricted = loveBean.restricted;
                    rightBean.collect = loveBean.collect;
                    rightBean.collect_num = loveBean.collect_num;
                    rightBean.have_buy_qualification = loveBean.have_buy_qualification;
                    rightBean.tags = loveBean.tags;
                    rightBean.current_shop_in_stock = loveBean.current_shop_in_stock;
                    goodsTwoEntity.goodsRightBean = rightBean;
                }
            }
        }
        // Rows have no itemEvent; callers must set it on each row after this returns.
        return listTwo;
    }

    /**
     * Click callbacks for a cell; each gets the GoodsDetailsEntity of the left or right cell that
     * was clicked.
     */
    public interface GoodsDetailsItemEvent {
        /**
         * 商品点击
         */
        void onItemClick(GoodsDetailsEntity goodsBean);

        void onShopClick(GoodsDetailsEntity goodsBean);
    }

    /**
     * Leaves out mKey.
     */
    @Override
    public String toString() {
        return "GoodsTwoEntity{" +
                "goodsLeftBean=" + goodsLeftBean +
                ", goodsRightBean=" + goodsRightBean +
                ", itemEvent=" + itemEvent +
                '}';
    }
}
