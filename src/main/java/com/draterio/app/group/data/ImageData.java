package com.draterio.app.group.data;

/**
 * One image of a group-buy activity (xdl_activity_imgs_base_dtos); the first one is the banner.
 */
public class ImageData {
    private String image_url;//图片地址

    public String getImage_url() {
        return image_url;
    }
}
