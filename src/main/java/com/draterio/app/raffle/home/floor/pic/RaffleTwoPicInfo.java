/*
 * Data for the two-picture floor: the winner list that drives the roll and two advertisement
 * slots; RaffleTwoFloor treats a null or empty list as no winners and a null slot as an image
 * without a link.
 */
package com.draterio.app.raffle.home.floor.pic;

import com.draterio.app.raffle.home.bean.RafflePrizeInfo;
import com.draterio.app.raffle.home.bean.RaffleResourceDetail;

import java.util.List;

public class RaffleTwoPicInfo {

    public List<RafflePrizeInfo> mPrizeIfs;
    public RaffleResourceDetail mPicUrlOne;
    public RaffleResourceDetail mPicUrlTwo;

    @Override
    public String toString() {
        return "RaffleTwoPicInfo{" +
                "mPrizeIfs=" + mPrizeIfs +
                ", mPicUrlOne=" + mPicUrlOne +
                ", mPicUrlTwo=" + mPicUrlTwo +
                '}';
    }
}
