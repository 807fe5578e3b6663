/*
 * Adds an icon name and a picture URL to LinkData.
 */
package com.draterio.app.home.bean;

import com.draterio.app.lib.widget.bean.LinkData;

public class HomeNavigateInfo extends LinkData {

    public String icon_name;
    public String pic_url;

}
