/*
 * Event object holding one BlindBoxResultEntity and its int list position, both set by the
 * constructor.
 */
package com.draterio.app.blindbox.events;

import com.draterio.app.blindbox.entity.BlindBoxResultEntity;

/***
 * 盲盒详情列表
 */
public class BoxDetailListEvent {

    public BlindBoxResultEntity mBean;
    public int mPosition;
    public BoxDetailListEvent(BlindBoxResultEntity bean, int position) {
        this.mBean = bean;
        this.mPosition = position;
    }
}
