/*
 * Callback interface that receives a single GoodsSalesEntity.
 */
package com.draterio.app.goodsdetails.util;

import com.draterio.app.goodsdetails.floor.sales.GoodsSalesEntity;

public interface GoodsCallback {

    void callback(GoodsSalesEntity salesFloor);
}
