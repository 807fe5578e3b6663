/*
 * Callbacks for the category and cart-count requests. Each kind of data has a success method and
 * an error method that takes a message.
 */
package com.draterio.app.onlinemall.assort.listener;

import com.draterio.app.onlinemall.assort.holder.MallBaseAssortHolder;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;

import java.util.List;

public interface IAssortRqtListener {

    void getOneCategory(List<MallBaseAssortHolder> assortHolders);   //一级分类

    void getOneErrorMsg(String msg);        //一级分类异常

    /**
     * Delivers the second-level holders together with the table entries they came from.
     */
    void getTwoCategory(List<MallBaseAssortHolder> baseAssortHolders, List<MallTableInfoEntity> tabInfoEntities);

    void getTwoErrorMsg(String msg);    //二级分类异常

    void getCartNumber(int cart_number);

    void getCartErrorMsg(String errorMsg); //购物车数量异常

}
