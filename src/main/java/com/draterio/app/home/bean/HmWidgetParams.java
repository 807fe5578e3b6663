/*
 * Holds widget layout values as strings, such as spacing, margins, angle, ratio and height, plus
 * its HmPictures list.
 */
package com.draterio.app.home.bean;

import java.util.List;

/***
 * 组件对象
 */
public class HmWidgetParams {

    public String styletag;
    public String img_space;
    public String page_margins;
    public String img_angle;
    public String ratio;
    public String height;
    public List<HmPictures> pictures;
}
