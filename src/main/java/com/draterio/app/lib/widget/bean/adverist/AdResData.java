/*
 * Holder for one advertisement detail entry; all seven fields, including the sort value, are
 * strings, and only toString adds behavior.
 */
package com.draterio.app.lib.widget.bean.adverist;

public class AdResData {

    public String advertisement_detail_type;
    public String advertisement_detail_status;
    public String advertisement_detail_sort;
    public String advertisement_code;
    public String advertisement_detail_code;
    public String advertisement_detail_img_url;
    public String advertisement_detail_url;


    @Override
    public String toString() {
        // Lists all seven fields, in an order different from their declaration, under the label
        // HmResData rather than the class name.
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
