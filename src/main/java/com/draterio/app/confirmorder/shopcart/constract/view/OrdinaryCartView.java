/*
 * Callbacks through which OrdinaryCartPresenter hands cart list, edit, delete and recommendation
 * results to the screen; each one receives null when its request fails, and the list also receives
 * null on a non-zero response code.
 */
package com.draterio.app.confirmorder.shopcart.constract.view;

import com.draterio.app.confirmorder.bean.DeleteShopCartData;
import com.draterio.app.confirmorder.bean.RecommendGoodsData;
import com.draterio.app.confirmorder.bean.ScTemplateInfo;
import com.draterio.app.confirmorder.bean.ShopCartResponse;

public interface OrdinaryCartView {

    void returnShopCartList(ShopCartResponse shopCartResponse);

    void dismissLoading();

    void reEditState(DeleteShopCartData deleteShopCartData);

    void reShopTemplate(ScTemplateInfo scTemplateInfo);

    void recommendDataList(RecommendGoodsData recommendGoodsData);

    void reDeleteState(DeleteShopCartData deleteShopCartData) ;
}
