/*
 * Holds the settings for one single-image floor; HmOneFloor parses mPageMargins as an integer and
 * treats mImgAngle "0" as rounded.
 */
package com.draterio.app.home.floor.puzzles.one;

import com.draterio.app.home.bean.HmPictures;

public class HmOnePicInfo {
    public String mSpace;//图片间距 ( 0：无间距；1：有间距)
    public String mPageMargins;//页边距
    public String mImgAngle;//图片角度  传值0是圆角，传其他值是直角
    public HmPictures mPictures;

    public String storeTitle;// 商家名
    public int homePageState;

    /**
     * Defaults to false, so the background stays hidden unless the data sets it; bgColor is read
     * only when this is true.
     */
    public boolean isFirst = false;
    public String bgColor;

    @Override
    public String toString() {
        return "HomeOnePicInfo{" +
                ", mSpace='" + mSpace + '\'' +
                ", mPageMargins='" + mPageMargins + '\'' +
                ", mImgAngle='" + mImgAngle + '\'' +
                ", mPictures=" + mPictures +
                '}';
    }

}
