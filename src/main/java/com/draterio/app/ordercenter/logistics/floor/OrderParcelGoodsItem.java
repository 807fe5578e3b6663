/*
 * One goods line of a parcel: id, name, image URL and quantity.
 */
package com.draterio.app.ordercenter.logistics.floor;

public class OrderParcelGoodsItem {
    public String item_num_id;
    public String item_name;
    public String item_url;
    public int qty;
}
