/*
 * Holds one advertisement detail: the parent code, its own code, image URL, sort, status, type and
 * link URL, all as strings.
 */
package com.draterio.app.home.bean;

public class HmResData {

    public String advertisement_code;
    public String advertisement_detail_code;
    public String advertisement_detail_img_url;
    public String advertisement_detail_sort;
    public String advertisement_detail_status;
    public String advertisement_detail_type;
    public String advertisement_detail_url;

    @Override
    public String toString() {
        // Quotes every field, so sort and status print as text; for example, sort 3 shows as '3',
        // and a null value shows as 'null'.
        return "HmResData{" +
                "advertisement_code='" + advertisement_code + '\'' +
                ", advertisement_detail_code='" + advertisement_detail_code + '\'' +
                ", advertisement_detail_img_url='" + advertisement_detail_img_url + '\'' +
                ", advertisement_detail_sort='" + advertisement_detail_sort + '\'' +
                ", advertisement_detail_status='" + advertisement_detail_status + '\'' +
                ", advertisement_detail_type='" + advertisement_detail_type + '\'' +
                ", advertisement_detail_url='" + advertisement_detail_url + '\'' +
                '}';
    }
}
