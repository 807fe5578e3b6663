/*
 * Plain data holder for one advertisement slot entry. RaffleBannerFloor reads the image URL to
 * decide visibility and what to load, and the detail type and URL to build the click jump.
 */
package com.draterio.app.raffle.home.floor.banner;

public class RaffleResourceEntity {

    public String mCode;
    public String mDetailCode;
    public String mDetailImgUrl;
    public String mDetailType;
    public String mDetailUrl;
    public String mDetailSort;
    public String mDetailStatus;

    /**
     * Puts each field in quotes; a null field prints as null.
     */
    @Override
    public String toString() {
        return "RaffleResourceEntity{" +
                "mCode='" + mCode + '\'' +
                ", mDetailCode='" + mDetailCode + '\'' +
                ", mDetailImgUrl='" + mDetailImgUrl + '\'' +
                ", mDetailType='" + mDetailType + '\'' +
                ", mDetailUrl='" + mDetailUrl + '\'' +
                ", mDetailSort='" + mDetailSort + '\'' +
                ", mDetailStatus='" + mDetailStatus + '\'' +
                '}';
    }
}
