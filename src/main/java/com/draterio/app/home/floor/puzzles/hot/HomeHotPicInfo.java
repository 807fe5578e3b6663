/*
 * Data for the hot-zone picture floor, read by HomeHotFloor: margin, corner flag and the picture
 * with its hot zones.
 */
package com.draterio.app.home.floor.puzzles.hot;

import com.draterio.app.home.bean.HomePictures;

public class HomeHotPicInfo {
    public String mSpace ;
    /**
     * Decimal string in view margin units; empty means no margin.
     */
    public String mPageMargins;
    /**
     * Exactly "0" selects rounded corners.
     */
    public String mImgAngle;
    public HomePictures mPictures;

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
