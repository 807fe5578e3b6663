/*
 * Plain data holder for one banner floor: display height, width-to-height ratio, optional
 * background color, the page state passed to click tracking, a first-floor flag, image URLs and
 * picture records.
 */
package com.draterio.app.home.floor.banner;

import com.draterio.app.home.bean.HmPictures;

import java.util.List;

public class HmBannerEntity {

    public String height;//banner高度
    public String ratio;//宽高比
    public String bgColor;

    public int homePageState;
    public boolean isFirst;
    //url数组
    public List<String> urls;
    //图片列表
    public List<HmPictures> pictures;

    @Override
    public String toString() {
        // Leaves out bgColor, homePageState and isFirst, and labels the output HomeBannerEntity
        // rather than the class name.
        return "HomeBannerEntity{" +
                "height='" + height + '\'' +
                ", ratio='" + ratio + '\'' +
                ", urls=" + urls +
                ", pictures=" + pictures +
                '}';
    }
}
