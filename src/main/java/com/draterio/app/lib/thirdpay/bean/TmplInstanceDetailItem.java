/*
 * Holds widgets_data_params as a raw string, not parsed here.
 */
package com.draterio.app.lib.thirdpay.bean;

public class TmplInstanceDetailItem {
    public String widgets_data_params;
}
