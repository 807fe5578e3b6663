package com.draterio.app.goodsdetails.view;

import com.draterio.app.goodsdetails.bean.SalesGoodListResult;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;

/**
 * The sales goods list screen as its presenter answers it: a page of the promotion's goods, and
 * the cart count (null when a request failed or the gateway refused it).
 */
public interface SalesGoodListView {

    void returnDataList(SalesGoodListResult result);

    void returnShopCartData(ShopCartQtyResult result);
}
