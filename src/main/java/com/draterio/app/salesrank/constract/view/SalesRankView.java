package com.draterio.app.salesrank.constract.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.draterio.app.salesrank.entity.AdvertisementEntity;
import com.draterio.app.salesrank.entity.TitleTypeEntity;

import java.util.List;

/**
 * The sales-rank page: its banner advertisements and its label tabs.
 */
public interface SalesRankView extends MvpView {

    /**
     * null when there is no advertisement (or the request failed).
     */
    void returnAdvertisement(List<AdvertisementEntity> list);

    void returnLabelList(List<TitleTypeEntity> list);
}
