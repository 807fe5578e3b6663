/*
 * Declares the two goods-list callbacks also found in CircleHomeAllView, and both accept a null
 * result.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.IpGoodsListResultEntity

interface CircleHomeGoodsView {

    //盲盒 商品列表返回
    fun returnBoxGoodsList(list: IpGoodsListResultEntity?)

    // 全部商品列表
    fun returnIpGoodsList(list: IpGoodsListResultEntity?, refresh: Boolean)

}
