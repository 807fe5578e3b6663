/*
 * Ties one resource code and its URL to a content code.
 */
package com.draterio.app.home.bean;

public class HmCrlRes {
    public String content_code;
    public String resource_code;
    public String resource_url;
}
