/*
 * Carries a fixed parameter string through a preload group. loadData hands back the string given
 * to the constructor without any network call, and listeners pick it by its key.
 */
package com.draterio.app.ordercenter.grouplist.load;

import com.billy.android.preloader.interfaces.GroupedDataLoader;

public class OrderGroupPrmLdr implements GroupedDataLoader<String> {

    /*集合key*/
    public static final String ORDER_GROUP_PRM_LDR = "OrderGroupPrmLdr";

    public String mParam ;

    public OrderGroupPrmLdr(String param){
        this.mParam = param;
    }

    @Override
    public String loadData() {
        return mParam;
    }

    @Override
    public String keyInGroup() {
        return ORDER_GROUP_PRM_LDR;
    }
}
