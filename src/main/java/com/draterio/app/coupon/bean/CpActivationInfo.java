/*
 * Holds a result code, two message strings and the barcode string qbarcode.
 */
package com.draterio.app.coupon.bean;

public class CpActivationInfo {
    public int code;
    public String full_message;
    public String qbarcode;
    public String message;
}
