/*
 * Payment response: status code, message, untyped full_message and a string object payload.
 */
package com.draterio.app.confirmorder.bean;

public class CoPayAliResult {
    /**
     * code : 0
     * message :
     * full_message : null
     */

    public int code;
    public String message;
    public Object full_message;
    public String object;

}
