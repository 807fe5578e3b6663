/*
 * Preloader task that returns the string passed to its constructor unchanged, under the fixed
 * group key MallParamDataLoader, making the raw parameter string one result of the preload group.
 */
package com.draterio.app.onlinemall.goodlist.dataloader;

import com.billy.android.preloader.interfaces.GroupedDataLoader;

public class MallParamDataLoader implements GroupedDataLoader<String> {

    public static final String MALL_PARAM_DATA_LOADER = "MallParamDataLoader";
    private String mParam;

    public MallParamDataLoader(String param){
        mParam = param;
    }

    @Override
    public String loadData() {
        return mParam;
    }

    @Override
    public String keyInGroup() {
        return MALL_PARAM_DATA_LOADER;
    }
}
