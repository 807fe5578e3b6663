/*
 * String keys shared by the address screens, gathered in one interface so callers refer to each
 * key by name instead of repeating the literal text; it holds constants only and has no behaviour
 * of its own.
 */
package com.draterio.app.address.constant;

public interface AddressConstant {

    /**
     * 行政地址
     */
    String KEY_ADDRESS_COMPONENT = "addressComponent";

    /**
     * 选择地址弹出框
     */
    String KEY_ADDRESS_DIALOG="addressDialog";

    /**
     * 地址列表信息
     */
    String KEY_ADDRESS_LIST_INFO ="addressListInfo";

    /**
     * 选择地址返回结果
     */
    String KEY_SELECT_RESULT="addressListResult";

    /**
     * 参数
     */
    String KEY_PARAM="param";


    String KEY_ADD_ADDRESS="addAddress";

    String KEY_EDIT_ADDRESS="editAddress";

    /**
     * 小时达设置常用地址
     */
    String KEY_HOUR_ADDRESS_SELECT="hourAddress";

    /**
     * 地址选择查看地图
     */
    String KEY_MAP_SELECT_HOUR="mapSelectHour";

    /**
     * 到店自取地图选择
     */
    String KEY_MAP_SELECT_STORE="storeMap";

}
