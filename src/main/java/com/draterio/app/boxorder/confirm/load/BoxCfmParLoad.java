/*
 * Parses the order confirmation parameter JSON into a BoxCfmPar for a preloader group.
 */
package com.draterio.app.boxorder.confirm.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.boxorder.confirm.par.BoxCfmPar;

/**
 * 盲盒订单提交参数加载
 */
public class BoxCfmParLoad implements GroupedDataLoader<BoxCfmPar> {

    public static final String BOX_CFM_PAR_LOAD = "BoxCfmParLoad";
    private String mParam;

    public BoxCfmParLoad(String param) {
        mParam = param;
    }

    @Override
    public BoxCfmPar loadData() {
        if (!TextUtils.isEmpty(mParam)) {
            return new Gson().fromJson(mParam, BoxCfmPar.class);
        }
        // A null or empty parameter string yields a fresh BoxCfmPar rather than null, so readers
        // of this key always get an object.
        return new BoxCfmPar();
    }

    @Override
    public String keyInGroup() {
        return BoxCfmParLoad.BOX_CFM_PAR_LOAD;
    }
}
