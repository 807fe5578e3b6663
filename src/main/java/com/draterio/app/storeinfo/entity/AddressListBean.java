/*
 * Response holding a status code, two messages and the member's address list; unlike the other
 * address beans here, its full_message is typed String.
 */
package com.draterio.app.storeinfo.entity;

import java.util.List;

/**
 * desc:AddressListBean
 */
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
