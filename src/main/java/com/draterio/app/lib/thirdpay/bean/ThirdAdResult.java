/*
 * Maps a response with code, message, third_ad_num_id_android and a TmplInstanceDetail.
 */
package com.draterio.app.lib.thirdpay.bean;

public class ThirdAdResult {
    public int code;
    public String message;
    public String third_ad_num_id_android;
    public TmplInstanceDetail instance;
}
