/*
 * Response to an address save, carrying a result code, messages and the address id as a string.
 */
package com.draterio.app.address.bean;

public class AddressResultBean {
    public int code;
    public String message;
    public Object full_message;
    public String adr_num_id;

    /**
     * Leaves out adr_num_id.
     */
    @Override
    public String toString() {
        return "AddressResultBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                '}';
    }
}
