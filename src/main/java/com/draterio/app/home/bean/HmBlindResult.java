/*
 * Carries a list of HmBlindInfo entries alongside an integer code and a message.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmBlindResult {
    public List<HmBlindInfo> data;
    public int code;
    public String message;
}
