/*
 * Shared string keys and a page size for component calls, actions and parameters.
 */
package com.draterio.app.spike.constract;

/**
 * Description：常用的常量
 */
public interface SpikeConstant {

    //层级组件key值
    String ACTION_SPIKE_ACTIVITY = "spikeActivity";

    int KRY_PAGE_SIZE = 10;

    String KRY_SPIKE_COMPONENT = "spikeComponent";

    String KRY_PARAM = "param";
}
