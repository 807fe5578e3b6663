/*
 * Public image URL and title pair for one cover entry.
 */
package com.draterio.app.giftcard.entity;

public class GiftCardCovers {

    //轮播图地址
    public String image_url;
    //轮播图标题
    public String image_title;


}
