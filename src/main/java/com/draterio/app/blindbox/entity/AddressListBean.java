/*
 * Response wrapper with code, message and full_message beside the member_adrs list; toString nests
 * each address through ArrayList's own formatting.
 */
package com.draterio.app.blindbox.entity;

import java.util.ArrayList;

public class AddressListBean {

    public int code;
    public String message;
    public String full_message;
    public ArrayList<AddressInfoBean> member_adrs;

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
