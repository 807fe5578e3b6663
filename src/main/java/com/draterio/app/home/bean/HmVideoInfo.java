/*
 * Holds only a cover image URL.
 */
package com.draterio.app.home.bean;

public class HmVideoInfo {
    public String cover_url;
}
