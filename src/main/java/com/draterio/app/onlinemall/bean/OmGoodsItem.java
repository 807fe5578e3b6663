/*
 * Wraps one OmGoodInfo under item and prints it in toString.
 */
package com.draterio.app.onlinemall.bean;

public class OmGoodsItem {
    public OmGoodInfo item;

    @Override
    public String toString() {
        return "OmGoodsItem{" +
                "item=" + item +
                '}';
    }
}
