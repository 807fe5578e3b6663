package com.draterio.app.lib.widget.event;

import com.draterio.app.baseresource.bean.GoodsSkuItemBean;

/**
 * EventBus event: a cart item changed to another spec.
 */
public class SkuChangeEvent {

    public GoodsSkuItemBean skuItemBean;
    public long cartId;

    public SkuChangeEvent(GoodsSkuItemBean skuItemBean, long cartId) {
        this.skuItemBean = skuItemBean;
        this.cartId = cartId;
    }
}
