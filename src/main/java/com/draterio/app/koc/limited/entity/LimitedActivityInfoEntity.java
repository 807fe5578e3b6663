/*
 * Holds a home page image URL and a name as strings.
 */
package com.draterio.app.koc.limited.entity;

public class LimitedActivityInfoEntity {
    public String home_page_image_url;
    public String home_page_name;
}
