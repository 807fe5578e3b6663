/*
 * Defines the contract for goods holders: a tracing hook that takes position and ids, plus a
 * seckill flag.
 */
package com.draterio.app.home.floor.goods;

public interface BaseGoods {
    void trace(int position,String randomId, String rankId, String goodsId);

    /**
     * 标记是否有秒杀商品
     *
     * @return
     */
    boolean isSeckill();
}
