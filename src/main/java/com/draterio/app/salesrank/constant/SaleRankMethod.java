/*
 * Remote service method names that the presenters pass to NetworkHelper.queryKLCWApi to fetch
 * adverts, category labels, sales rankings and product detail.
 */
package com.draterio.app.salesrank.constant;

public interface SaleRankMethod {

    String KEY_ADVERTISEMENT_METHOD = "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement";
    String KEY_LABEL_METHOD = "com.xdl.cn.appservice.GoodsSalesRankService.getGoodsDiv";
    String KEY_GOODSALES_METHOD = "com.xdl.cn.appservice.GoodsSalesRankService.listGoodsSalesRank";
    String KEY_GOODS_DETAIL_METHOD = "com.gb.soa.omp.cgoods.api.service.styledetailbystylenumid.get";
}
