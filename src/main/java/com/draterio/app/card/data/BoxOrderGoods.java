/*
 * One goods line of an order, listed in BoxOrderInfo.goodsList. Price is a double and every other
 * field is a string, so numeric ids need parsing before arithmetic.
 */
package com.draterio.app.card.data;

public class BoxOrderGoods {

    public String tmlNumId;
    /**买入金额*/
    public double price;
    /**图片url*/
    public String imageUrl;
    /**商品名字*/
    public String title;
    public String itemNumId;

    @Override
    public String toString() {
        return "BoxOrderInfo{" +
                "tmlNumId='" + tmlNumId + '\'' +
                ", price='" + price + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", itemNumId='" + itemNumId + '\'' +
                '}';
    }
}
