package com.draterio.app.address.presenter.iview;

import com.draterio.app.address.bean.AddressAreaBean;
import com.draterio.app.address.bean.AddressCityBean;
import com.draterio.app.address.bean.AddressPrvBean;

/**
 * 获取地址数据View
 */
public interface ISelectAddressView {

    /**
     * 省份请求成功
     *
     * @param result
     * @param functionName
     */
    void onPrvSuccess(AddressPrvBean result, String functionName);

    /**
     * 省份请求失败
     *
     * @param code
     * @param msg
     */
    void onPrvError(String code, String msg);

    /**
     * 城市请求成功
     *
     * @param result
     * @param functionName
     */
    void onCitySuccess(AddressCityBean result, String functionName);

    /**
     * 城市请求失败
     *
     * @param code
     * @param msg
     */
    void onCityError(String code, String msg);

    /**
     * 区域请求成功
     *
     * @param result
     * @param functionName
     */
    void onAreaSuccess(AddressAreaBean result, String functionName);

    /**
     * 区域请求失败
     *
     * @param code
     * @param msg
     */
    void onAreaError(String code, String msg);
}
