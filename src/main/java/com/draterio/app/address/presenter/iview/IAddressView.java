package com.draterio.app.address.presenter.iview;

import com.draterio.app.address.bean.AddressResultBean;

/**
 * 操作地址View
 */
public interface IAddressView {

    /**
     * 操作成功
     *
     * @param result
     * @param functionName
     */
    void onSuccess(AddressResultBean result, String functionName);

    /**
     * 操作失败
     *
     * @param code
     * @param msg
     * @param functionName
     */
    void onError(String code, String msg, String functionName);
}
