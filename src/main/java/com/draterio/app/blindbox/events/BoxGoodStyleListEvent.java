/*
 * Event object holding one BoxGoodsListEntity and its int list position, both set by the
 * constructor.
 */
package com.draterio.app.blindbox.events;

import com.draterio.app.blindbox.entity.BoxGoodsListEntity;

/***
 * 盲盒开盲盒 结果列表
 */
public class BoxGoodStyleListEvent {

    public BoxGoodsListEntity mBean;
    public int mPosition;

    public BoxGoodStyleListEvent(BoxGoodsListEntity bean, int position) {
        this.mBean = bean;
        this.mPosition = position;
    }
}
