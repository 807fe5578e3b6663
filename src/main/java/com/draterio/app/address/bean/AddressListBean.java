/*
 * Response holding a result code, messages and a list of AddressInfoBean entries.
 */
package com.draterio.app.address.bean;

import java.util.List;

public class AddressListBean {
    public int code;
    public String message;
    public String full_message;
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
