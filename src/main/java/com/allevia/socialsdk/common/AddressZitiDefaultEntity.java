/*
 * Public-field holder for an address result: status code, message, receiver and address fields.
 */
package com.allevia.socialsdk.common;

public class AddressZitiDefaultEntity {
    public int code;
    public String message;
    public String adr_num_id;
    public String receiver;
    public String mobile;
    public String delivery_type;
    public String full_adr;

}
