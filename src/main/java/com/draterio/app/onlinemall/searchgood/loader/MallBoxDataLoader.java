/*
 * Preloader task that returns the string it was built with, unchanged, and registers in its group
 * under the key MALL_BOX_DATA_LOADER.
 */
package com.draterio.app.onlinemall.searchgood.loader;

import com.billy.android.preloader.interfaces.GroupedDataLoader;

public class MallBoxDataLoader implements GroupedDataLoader<String> {
    public static final String MALL_BOX_DATA_LOADER = "MallBoxDataLoader";

    private String mParam;

    public MallBoxDataLoader(String param) {
        mParam = param;
    }

    @Override
    public String loadData() {
        return mParam;
    }

    @Override
    public String keyInGroup() {
        return MALL_BOX_DATA_LOADER;
    }
}
