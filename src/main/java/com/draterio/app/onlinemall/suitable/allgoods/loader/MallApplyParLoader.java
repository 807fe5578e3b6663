package com.draterio.app.onlinemall.suitable.allgoods.loader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;

/**
 * The coupon shown at the head of the all-goods page, from the page's own parameter.
 */
public class MallApplyParLoader implements GroupedDataLoader<MallSuitablePar> {

    private String mParam;

    public MallApplyParLoader(String params) {
        mParam = params;
    }

    @Override
    public MallSuitablePar loadData() {
        return TextUtils.isEmpty(mParam) ? null : new Gson().fromJson(mParam, MallSuitablePar.class);
    }

    @Override
    public String keyInGroup() {
        return "MallApplyParLoader";
    }
}
