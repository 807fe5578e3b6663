/*
 * Abstract base for goods floor holders. It supplies an empty trace and leaves isSeckill to
 * subclasses.
 */
package com.draterio.app.home.floor.goods;

import android.view.View;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;

/**
 * 统一处理公共方法 提供出来
 *
 * @param <T>
 */
public abstract class BaseGoodsFloor<T> extends BaseFloorHolder<T> implements BaseGoods {

    public BaseGoodsFloor(View itemView) {
        super(itemView);
    }

    @Override
    public void trace(int position, String randomId, String rankId, String goodsId) {
    }
}
