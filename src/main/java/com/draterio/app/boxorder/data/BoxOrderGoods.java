/*
 * One goods line in a box order: tmlNumId, price, image, title and item id.
 */
package com.draterio.app.boxorder.data;

public class BoxOrderGoods {

    public String tmlNumId;
    public double price;
    public String imageUrl;
    public String title;
    public String itemNumId;

    @Override
    public String toString() {
        // Prints under the label BoxOrderInfo, which BoxOrderInfo itself also uses.
        return "BoxOrderInfo{" +
                "tmlNumId='" + tmlNumId + '\'' +
                ", price='" + price + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", itemNumId='" + itemNumId + '\'' +
                '}';
    }
}
