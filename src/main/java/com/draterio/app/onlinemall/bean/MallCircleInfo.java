/*
 * Holds a circle's code, its name and its head image URL.
 */
package com.draterio.app.onlinemall.bean;

public class MallCircleInfo {

    public String circle_code;
    public String circle_name;
    public String circle_head_url;

}
