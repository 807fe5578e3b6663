/*
 * Data for the single-picture floor, read by HomeOneFloor: margin, corner flag and one picture
 * that carries both the image url and its link.
 */
package com.draterio.app.home.floor.puzzles.one;

import com.draterio.app.home.bean.HomePictures;

public class HomeOnePicInfo {
    public String mSpace ;
    public String mPageMargins;
    /**
     * Exactly "0" selects rounded corners.
     */
    public String mImgAngle;
    /**
     * May be null, in which case the image is cleared and taps do nothing.
     */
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
