/*
 * Stock of one item in a store: a long item id and an int available quantity.
 */
package com.draterio.app.storeinfo.entity;

/**
 * 门店商品库存实体类
 */
public class StoreStockItemBean {

    public long item_num_id;
    public int available_qty;

}
