/*
 * Returns the string given to its constructor, unchanged and without any loading work, as the
 * preloader group's entry under the key "OrderParDataLoader".
 */
package com.draterio.app.ordercenter.orderlist.dataload;

import com.billy.android.preloader.interfaces.GroupedDataLoader;

public class OrderParDataLoader implements GroupedDataLoader<String> {


    public static final String ORDER_PAR_DATA_LOADER = "OrderParDataLoader";

    public String mParam;

    public OrderParDataLoader(String param){
        this.mParam = param;
    }

    @Override
    public String loadData() {
        return mParam;
    }

    @Override
    public String keyInGroup() {
        return ORDER_PAR_DATA_LOADER;
    }

}
