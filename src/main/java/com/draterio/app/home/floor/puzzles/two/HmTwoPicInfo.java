/*
 * Plain data for the two-picture floor, read by HmTwoFloor: mSpace "1" shows the divider,
 * mImgAngle "0" rounds the corners, and mPageMargins holds an integer string for the side margins.
 */
package com.draterio.app.home.floor.puzzles.two;

import com.draterio.app.home.bean.HmPictures;

import java.util.List;

public class HmTwoPicInfo {
    public String mSpace;
    public String mPageMargins;
    public String mImgAngle;

    public List<HmPictures> mPictures;
    public int homePageState;

    public String storeTitle;
    @Override
    public String toString() {
        // The text leaves out homePageState and storeTitle.
        return "HomeTwoPicInfo{" +
                "mSpace='" + mSpace + '\'' +
                ", mPageMargins='" + mPageMargins + '\'' +
                ", mImgAngle='" + mImgAngle + '\'' +
                ", mPictures=" + mPictures +
                '}';
    }
}
