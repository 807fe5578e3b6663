/*
 * Adds x, y, w and h as strings to the link data of one hot zone.
 */
package com.draterio.app.home.bean;

import com.draterio.app.lib.widget.bean.LinkData;

/**
 * 热区复数图片对象
 */
public class HmHotZone extends LinkData {

    public String x;

    public String y;

    public String w;

    public String h;
}
