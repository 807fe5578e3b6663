/*
 * Wraps one LimitedStoreBean in a public field, so a chosen store can travel as a single object.
 */
package com.draterio.app.koc.limited.events;

import com.draterio.app.koc.limited.entity.LimitedStoreBean;

public class LimiteSelectStoreEventBus {


    public LimitedStoreBean limitedStoreBean;

    public LimiteSelectStoreEventBus(LimitedStoreBean limitedStoreBean) {
        this.limitedStoreBean = limitedStoreBean;
    }
}
