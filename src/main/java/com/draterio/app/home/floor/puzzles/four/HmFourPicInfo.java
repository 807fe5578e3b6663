/*
 * Data bound by HmFourFloor: string flags for gaps, side margins and corner rounding, the picture
 * list, and the state and title passed to click logging.
 */
package com.draterio.app.home.floor.puzzles.four;

import com.draterio.app.home.bean.HmPictures;

import java.util.List;

/**
 * 四拼图
 */
public class HmFourPicInfo {

    public String mSpace;//是否有间隙
    public String mPageMargins;//左右边距
    public String mImgAngle;//是否切圆角
    public List<HmPictures> mPictures;
    public int homePageState;
    public String storeTitle;
    /**
     * The returned text leaves out homePageState and storeTitle.
     */
    @Override
    public String toString() {
        return "HomeFourPicInfo{" +
                "mSpace='" + mSpace + '\'' +
                ", mPageMargins='" + mPageMargins + '\'' +
                ", mImgAngle='" + mImgAngle + '\'' +
                ", mPictures=" + mPictures +
                '}';
    }
}
