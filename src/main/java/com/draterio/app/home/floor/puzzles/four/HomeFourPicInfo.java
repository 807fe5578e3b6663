/*
 * Settings for the four-picture floor, kept as strings and read by HomeFourFloor, which parses
 * mPageMargins as an integer and uses only the first four entries of mPictures.
 */
package com.draterio.app.home.floor.puzzles.four;

import com.draterio.app.home.bean.HomePictures;

import java.util.List;

public class HomeFourPicInfo {

    public String mSpace; //1图片间距 0无间距
    public String mPageMargins; //左右边距
    public String mImgAngle; // 0圆角 1直角
    public List<HomePictures> mPictures;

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
