/*
 * Callback contract through which a gift-cart view receives results: the cart list, recommended
 * goods (first page or loaded more), promotion goods, edit, delete and add-to-cart outcomes, plus
 * a signal to hide loading.
 */
package com.draterio.app.confirmorder.shopcart.constract.view;

import com.draterio.app.confirmorder.bean.CoGoodsEntity;
import com.draterio.app.confirmorder.bean.DeleteShopCartData;
import com.draterio.app.confirmorder.bean.GiftCartResponse;
import com.draterio.app.confirmorder.bean.RecommendGoodsData;

import java.util.List;

public interface GiftCartView {
    void returnShopCartList(GiftCartResponse data);
    void returnRecommendProduct(RecommendGoodsData data, boolean isLoadMore);
    void returnPromotionForGoods(List<CoGoodsEntity> dataModel);
    void reEditState(DeleteShopCartData data);
    void reDeleteState(DeleteShopCartData data);
    void returnAddCartState(boolean state,String message);
    void dismissLoading();

}
