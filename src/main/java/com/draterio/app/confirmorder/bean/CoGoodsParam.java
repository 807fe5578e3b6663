/*
 * Wraps the list of cart beans. toString includes that list.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class CoGoodsParam {

    public List<CoCartBean> mCartBeans;

    @Override
    public String toString() {
        return "coGoodsParam{" +
                "mCartBeans=" + mCartBeans +
                '}';
    }
}
