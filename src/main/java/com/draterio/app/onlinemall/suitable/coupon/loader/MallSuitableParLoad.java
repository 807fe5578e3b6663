/*
 * Turns the page's JSON parameter string into a MallSuitablePar for listeners keyed
 * MALL_SUITABLE_PAR_LOAD. A null or empty string yields null, which the header combine shows as an
 * empty section.
 */
package com.draterio.app.onlinemall.suitable.coupon.loader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;

/**
 * 适用的优惠劵
 */
public class MallSuitableParLoad implements GroupedDataLoader<MallSuitablePar> {

    public static final String MALL_SUITABLE_PAR_LOAD = "MallSuitableParLoad";
    private String mParam;

    public MallSuitableParLoad(String params){
        mParam = params;
    }

    @Override
    public MallSuitablePar loadData() {
        return (TextUtils.isEmpty(mParam)) ? null :
                (new Gson().fromJson(mParam, MallSuitablePar.class));
    }

    @Override
    public String keyInGroup() {
        return MALL_SUITABLE_PAR_LOAD;
    }
}
