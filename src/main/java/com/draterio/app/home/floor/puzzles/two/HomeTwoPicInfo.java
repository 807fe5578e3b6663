/*
 * Plain data carrier for the two-picture floor, read by HomeTwoFloor; its flags and margins are
 * kept as strings and are compared or parsed there, and toString prints every field.
 */
package com.draterio.app.home.floor.puzzles.two;

import com.draterio.app.home.bean.HomePictures;

import java.util.List;

public class HomeTwoPicInfo {

    /** 图片间距，0为无，1为有 */
    public String mSpace;
    /** 页面间距 */
    public String mPageMargins;
    /** 图片圆角 0有 1没有*/
    public String mImgAngle;
    /**图片集合*/
    public List<HomePictures> mPictures;


    @Override
    public String toString() {
        return "HomeTwoPicInfo{" +
                "mSpace='" + mSpace + '\'' +
                ", mPageMargins='" + mPageMargins + '\'' +
                ", mImgAngle='" + mImgAngle + '\'' +
                ", mPictures=" + mPictures +
                '}';
    }
}
