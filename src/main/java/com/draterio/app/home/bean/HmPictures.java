package com.draterio.app.home.bean;

import com.draterio.app.lib.widget.bean.LinkData;

import java.util.List;

/***
 * 单图对象
 */
public class HmPictures extends LinkData {

    /**
     * Single image with optional hot areas.
     */
    public String pic_url;

    /**
     * x ：水平坐标 y ：垂直坐标 w:图片宽度 h:图片高度
     */
    public List<HmHotZone> hot_area;
}
