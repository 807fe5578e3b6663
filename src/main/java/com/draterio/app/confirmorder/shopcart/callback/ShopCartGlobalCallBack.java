/*
 * Cart-wide callback that deletes an item by position, with edit and done state constants.
 */
package com.draterio.app.confirmorder.shopcart.callback;

public interface ShopCartGlobalCallBack {

    //编辑状态
    int STATE_EDIT= 1;
    //完成状态
    int STATE_DONE = 2;
    void delete(int position);
}
