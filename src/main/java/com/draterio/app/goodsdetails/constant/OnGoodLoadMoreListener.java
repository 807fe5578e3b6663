/*
 * Callback for load-more results: onSuccess receives a GoodsTwoEntity, onFailed an error message.
 */
package com.draterio.app.goodsdetails.constant;

import com.draterio.app.goodsdetails.floor.goods.GoodsTwoEntity;

/***
 * 加载更多
 */

public interface OnGoodLoadMoreListener {
    public void onSuccess(GoodsTwoEntity twoListEntity);
    public void onFailed(String errMsg);
}
