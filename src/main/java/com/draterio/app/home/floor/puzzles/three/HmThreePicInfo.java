/*
 * Holds the settings for one three-image floor as received; HmThreeFloor parses mPageMargins as an
 * integer, rounds the container for mImgAngle "0" and shows dividers for mSpace "1".
 */
package com.draterio.app.home.floor.puzzles.three;

import com.draterio.app.home.bean.HmPictures;

import java.util.List;

public class HmThreePicInfo {
    public String mSpace;//图片间距 ( 0：无间距；1：有间距)
    public String mPageMargins;//左右间距
    public String mImgAngle;//图片角度  传值0是圆角，传其他值是直角
    /**
     * Only indexes 0 to 2 are displayed; any further entries are ignored.
     */
    public List<HmPictures> mPictures;

    public String storeTitle;// 商家名
    public int homePageState;

    @Override
    public String toString() {
        return "HomeThreePicInfo{" +
                "mSpace='" + mSpace + '\'' +
                ", mPageMargins='" + mPageMargins + '\'' +
                ", mImgAngle='" + mImgAngle + '\'' +
                ", mPictures=" + mPictures +
                '}';
    }

}
