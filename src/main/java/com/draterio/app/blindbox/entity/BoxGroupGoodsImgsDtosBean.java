/*
 * Pairs a box group code with one image URL.
 */
package com.draterio.app.blindbox.entity;

public class BoxGroupGoodsImgsDtosBean {
    public String box_group_code;
    public String   box_group_img_url;
}
