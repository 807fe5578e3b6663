/*
 * Settings for an image widget: height, ratio, margins, corner and spacing values, a style tag and
 * the pictures shown.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HomeWidgetParams {
    public String height;
    public String ratio;
    public String page_margins;
    public String img_angle;
    public String styletag;
    public String img_space;
    /**
     * Each HomePictures entry carries its own links and hot areas, and toString prints them all.
     */
    public List<HomePictures> pictures;

    @Override
    public String toString() {
        return "HomeWidgetParams{" +
                "height='" + height + '\'' +
                ", ratio='" + ratio + '\'' +
                ", page_margins='" + page_margins + '\'' +
                ", img_angle='" + img_angle + '\'' +
                ", styletag='" + styletag + '\'' +
                ", img_space='" + img_space + '\'' +
                ", pictures=" + pictures +
                '}';
    }
}
