/*
 * Holds navigation settings with a HomeNavigateInfo list; is_slide stays 2 unless something sets
 * it.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmNavigateParams {

    public String num;
    public int layout;
    public String color;
    public List<HomeNavigateInfo> navs;
    public int icon_size;
    public int is_slide = 2; // 1:滑动显示多行，2仅单排展现
}
