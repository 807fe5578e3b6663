/*
 * Response wrapper holding a status code, a message and a list of strings.
 */
package com.draterio.app.home.bean;

import java.util.ArrayList;

public class WaterFallResult {

    public int code;
    public String message;
    public ArrayList<String> data;
}
