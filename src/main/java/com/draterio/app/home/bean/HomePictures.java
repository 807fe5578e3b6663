/*
 * One picture in an image widget, with its URL, link settings and optional hot areas.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HomePictures {
    public String pic_url;
    public String linktype;
    public String linktarget;
    public String linkurl;
    public String link_prog;
    public String app_id;
    public String link_way;
    /**
     * May be null or empty; each HomeHotZone in it holds its own link, apart from the picture-wide
     * link fields above.
     */
    public List<HomeHotZone> hot_area;

    @Override
    public String toString() {
        return "HomePictures{" +
                "pic_url='" + pic_url + '\'' +
                ", linktype='" + linktype + '\'' +
                ", linktarget='" + linktarget + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", link_prog='" + link_prog + '\'' +
                ", app_id='" + app_id + '\'' +
                ", link_way='" + link_way + '\'' +
                ", hot_area=" + hot_area +
                '}';
    }
}
