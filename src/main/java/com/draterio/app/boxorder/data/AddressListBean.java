/*
 * Parsed address list response: a status code, two messages and the member's addresses, produced
 * by BoxCfmAdsLoad.
 */
package com.draterio.app.boxorder.data;

import java.util.List;

/**
 * 地址列表数据
 */
public class AddressListBean {

    public int code;
    public String message;
    public String full_message;
    /**
     * Null when the response carries no member_adrs key.
     */
    public List<AddressInfoBean> member_adrs;

    @Override
    public String toString() {
        return "AddressListBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", member_adrs=" + member_adrs +
                '}';
    }
}
