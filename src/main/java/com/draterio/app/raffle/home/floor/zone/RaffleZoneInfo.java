/*
 * Data for one raffle zone card. The code goes into the H5 lottery link, the name and points are
 * shown as text, and the picture URL is loaded into the card. Every field is a String, including
 * the points.
 */
package com.draterio.app.raffle.home.floor.zone;

/**
 * 功    能：资源专区数据类
 */

public class RaffleZoneInfo {

    //抽奖活动码
    public String mRaffleCode;

    // 活动名称
    public String mRaffleName;

    //	活动背景图片
    public String mPicUrl;

    // 需要积分
    public String mExchangePoint;

    @Override
    public String toString() {
        return "RaffleZoneInfo{" +
                "mRaffleCode='" + mRaffleCode + '\'' +
                ", mRaffleName='" + mRaffleName + '\'' +
                ", mPicUrl='" + mPicUrl + '\'' +
                ", mExchangePoint='" + mExchangePoint + '\'' +
                '}';
    }
}
