/*
 * Data for the three-picture floor, read by HomeThreeFloor: divider flag, margin, corner flag and
 * the list whose first three entries fill the slots.
 */
package com.draterio.app.home.floor.puzzles.three;

import com.draterio.app.home.bean.HomePictures;

import java.util.List;

public class HomeThreePicInfo {
    /**
     * "1" shows the dividers between the slots.
     */
    public String mSpace;
    public String mPageMargins;
    public String mImgAngle;
    /**
     * Must be non-null; entries past index 2 are ignored.
     */
    public List<HomePictures> mPictures;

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
