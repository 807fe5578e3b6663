/*
 * Callbacks IntegralMallPresenter answers: banner ads, member points and the flash-sale check. A
 * null list or null points, or false, marks a failed request.
 */
package com.draterio.app.integral.mall.constract.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.draterio.app.integral.bean.AdvertisementEntity;
import com.draterio.app.integral.bean.IntegralScoreResult;

import java.util.ArrayList;

public interface IntegralMallView extends MvpView {

    void returnAdvertisement(ArrayList<AdvertisementEntity> advertisementEntityList);

    void returnPoint(IntegralScoreResult scoreResult);

    void returnCheckOutSpike(boolean isSpike);
}
