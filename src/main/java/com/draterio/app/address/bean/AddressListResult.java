package com.draterio.app.address.bean;

/**
 * Wrapper of the paged list call. The page is in data.
 */
public class AddressListResult {

    /**
     * code : 200
     * message : success
     * full_message : 成功
     */

    public int code;
    public AddressListNewBean data;
    public String message;


}
