/*
 * Describes one advertisement detail: image link, click link, sort key, status and type, each kept
 * as a string as received.
 */
package com.draterio.app.giftcard.entity;

public class ResData {
    public String advertisement_code;//广告编码
    public String advertisement_detail_code;//广告详情编码
    public String advertisement_detail_img_url;//图片链接
    public String advertisement_detail_sort;//排序
    public String advertisement_detail_status;//广告详情状态
    public String advertisement_detail_type;//广告详情类型
    public String advertisement_detail_url;//广告点击链接


    @Override
    public String toString() {
        // Prints each field in single quotes under the label HmResData rather than the class name;
        // a null field appears as 'null'.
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
