/*
 * One displayable entry of an ad resource: its codes, image URL, target URL, type, sort order and
 * status, all as strings. RaffleBannerCombine copies each field one to one into a
 * RaffleResourceEntity. RaffleTwoCombine stores the object itself in its picture info. Only the
 * first detail of a resource reaches either of them, because RaffleResUtils returns
 * detail_list.get(0).
 */
package com.draterio.app.raffle.home.bean;

public class RaffleResourceDetail {

    public String advertisement_code;
    public String advertisement_detail_code;
    public String advertisement_detail_img_url;
    public String advertisement_detail_type;
    public String advertisement_detail_url;
    public String advertisement_detail_sort;
    public String advertisement_detail_status;

    @Override
    public String toString() {
        return "RaffleResourceDetail{" +
                "advertisement_code='" + advertisement_code + '\'' +
                ", advertisement_detail_code='" + advertisement_detail_code + '\'' +
                ", advertisement_detail_img_url='" + advertisement_detail_img_url + '\'' +
                ", advertisement_detail_type='" + advertisement_detail_type + '\'' +
                ", advertisement_detail_url='" + advertisement_detail_url + '\'' +
                ", advertisement_detail_sort='" + advertisement_detail_sort + '\'' +
                ", advertisement_detail_status='" + advertisement_detail_status + '\'' +
                '}';
    }
}
