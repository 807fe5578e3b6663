/*
 * Holds one hot-zone image floor's settings as received: HmHotFloor parses the mPageMargins and
 * mImgAngle strings, mPictures carries the image and its hot zones, and storeTitle and
 * homePageState only feed tracing.
 */
package com.draterio.app.home.floor.puzzles.hot;

import com.draterio.app.home.bean.HmPictures;

public class HmHotPicInfo {
    public String mSpace;//图片间距 ( 0：无间距；1：有间距)
    public String mPageMargins;//页边距
    public String mImgAngle;//图片角度  传值0是圆角，传其他值是直角
    public HmPictures mPictures;

    public String storeTitle;// 商家名
    public int homePageState;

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
