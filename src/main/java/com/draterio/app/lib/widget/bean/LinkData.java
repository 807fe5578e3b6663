/*
 * Plain holder of five string fields describing a link, with no behavior.
 */
package com.draterio.app.lib.widget.bean;

public class LinkData {
    public String app_id;
    public String linktype;
    public String linkurl;
    public String link_way;
    public String linktarget;
}
