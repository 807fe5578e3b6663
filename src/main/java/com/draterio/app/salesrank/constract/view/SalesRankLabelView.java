package com.draterio.app.salesrank.constract.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.draterio.app.salesrank.entity.GoodsDetailEntity;
import com.draterio.app.salesrank.entity.SalasListEntity;

/**
 * One label of the sales-rank page: its ranked goods and the details of a tapped product.
 */
public interface SalesRankLabelView extends MvpView {

    void returnDataList(SalasListEntity data);

    /**
     * style is null when the product has no details (no longer sold); detailId is the style
     * number that was asked for.
     */
    void returnGoodsDetail(GoodsDetailEntity.Style style, String detailId);
}
