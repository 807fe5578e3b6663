/*
 * Describes one advertisement detail through its parent code, its own code, image address, sort
 * key, status, type and URL, all kept as Strings.
 */
package com.draterio.app.onlinemall.bean;

public class OmResData {
    public String advertisement_code;//所属配置code
    public String advertisement_detail_code;//代码
    public String advertisement_detail_img_url;//图片地址
    /**
     * Kept as a String, so ordering by it compares text unless it is parsed first: "10" sorts
     * before "9".
     */
    public String advertisement_detail_sort;//排序
    public String advertisement_detail_status;
    public String advertisement_detail_type;
    public String advertisement_detail_url;

    @Override
    public String toString() {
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
