/*
 * Wraps a list of cart beans for passing along. toString prints the list through each CoCartBean's
 * toString.
 */
package com.draterio.app.confirmorder.goods;

import com.draterio.app.confirmorder.bean.CoCartBean;

import java.util.List;

public class CoGoodsParam {

    public List<CoCartBean> mCartBeans; //商品集合

    @Override
    public String toString() {
        return "coGoodsParam{" +
                "mCartBeans=" + mCartBeans +
                '}';
    }
}
