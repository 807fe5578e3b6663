package com.aliyun.svideo.base.Entity;

/**
 * One row of the sticker picker: the files of two sticker pictures side by side.
 */
public class PhotosTagsBean {

    private String picOne;
    private String picTwo;

    public PhotosTagsBean(String picOne, String picTwo) {
        this.picOne = picOne;
        this.picTwo = picTwo;
    }

    public String getPicOne() {
        return picOne;
    }

    public String getPicTwo() {
        return picTwo;
    }
}
